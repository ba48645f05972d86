/*
 * Implements Dagger's Factory for FileRepository, a type imported from the membership repository
 * package; the empty metadata annotations record no scope or qualifier.
 */
package com.ellerix.data.repository.di;

import com.ellerix.membership.repository.FileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProviderFileRepositoryFactory implements Factory<FileRepository> {
  @Override
  public FileRepository get() {
    throw null;
  }
}
