/*
 * Implements Dagger's Factory for ICartRepository, a type imported from the membership repository
 * package; the empty metadata annotations record no scope or qualifier.
 */
package com.ellerix.data.repository.di;

import com.ellerix.membership.repository.ICartRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProviderICartRepositoryFactory implements Factory<ICartRepository> {
  @Override
  public ICartRepository get() {
    throw null;
  }
}
