/*
 * Declares the Dagger Factory for ExtraCBSRepository; its empty ScopeMetadata and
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
public final class ExtraCBSRepository_Factory implements Factory<ExtraCBSRepository> {
  @Override
  public ExtraCBSRepository get() {
    throw null;
  }
}
