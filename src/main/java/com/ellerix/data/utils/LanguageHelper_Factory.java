/*
 * Declares the Dagger Factory for LanguageHelper, marked with empty scope and qualifier metadata,
 * so the binding is unscoped and unqualified.
 */
package com.ellerix.data.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanguageHelper_Factory implements Factory<LanguageHelper> {
  @Override
  public LanguageHelper get() {
    throw null;
  }
}
