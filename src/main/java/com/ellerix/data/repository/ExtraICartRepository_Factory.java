/*
 * Declares the Dagger Factory for ExtraICartRepository; its empty ScopeMetadata and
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
public final class ExtraICartRepository_Factory implements Factory<ExtraICartRepository> {
  @Override
  public ExtraICartRepository get() {
    throw null;
  }
}
