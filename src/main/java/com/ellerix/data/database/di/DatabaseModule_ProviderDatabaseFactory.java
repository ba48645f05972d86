/*
 * Implements Dagger's Factory contract for AssistantDatabase, the type a Dagger component asks
 * this class for through get() when it needs the database.
 */
package com.ellerix.data.database.di;

import com.ellerix.data.database.AssistantDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DatabaseModule_ProviderDatabaseFactory implements Factory<AssistantDatabase> {
  @Override
  public AssistantDatabase get() {
    // This factory provides nothing; calling it always fails.
    throw null;
  }
}
