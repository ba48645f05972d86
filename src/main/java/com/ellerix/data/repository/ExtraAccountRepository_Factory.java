/*
 * Declares the Dagger Factory binding for ExtraAccountRepository, with scope and qualifier
 * metadata annotations that list no scope and no qualifier.
 */
package com.ellerix.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExtraAccountRepository_Factory implements Factory<ExtraAccountRepository> {
  @Override
  public ExtraAccountRepository get() {
    throw null;
  }
}
