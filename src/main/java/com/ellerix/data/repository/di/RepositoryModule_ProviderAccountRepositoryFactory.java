/*
 * Implements Dagger's Factory for AccountRepository, a type imported from the membership
 * repository package, and its empty metadata annotations record no scope or qualifier.
 */
package com.ellerix.data.repository.di;

import com.ellerix.membership.repository.AccountRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProviderAccountRepositoryFactory implements Factory<AccountRepository> {
  @Override
  public AccountRepository get() {
    throw null;
  }
}
