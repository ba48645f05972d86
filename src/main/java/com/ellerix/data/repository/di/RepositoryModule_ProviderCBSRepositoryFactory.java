/*
 * Implements Dagger's Factory for CBSRepository, a type imported from the membership repository
 * package; the empty metadata annotations record no scope or qualifier.
 */
package com.ellerix.data.repository.di;

import com.ellerix.membership.repository.CBSRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProviderCBSRepositoryFactory implements Factory<CBSRepository> {
  @Override
  public CBSRepository get() {
    throw null;
  }
}
