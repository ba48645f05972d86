/*
 * Declares the Dagger Factory for ExtraFileRepository; its empty ScopeMetadata and
 * QualifierMetadata annotations record an unscoped, unqualified binding.
 */
package com.ellerix.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExtraFileRepository_Factory implements Factory<ExtraFileRepository> {
  @Override
  public ExtraFileRepository get() {
    throw null;
  }
}
