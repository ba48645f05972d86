/*
 * Declares the Dagger Factory for BrowserViewModel, marked with empty scope and qualifier
 * metadata, so the binding is unscoped and unqualified.
 */
package com.ellerix.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrowserViewModel_Factory implements Factory<BrowserViewModel> {
  @Override
  public BrowserViewModel get() {
    throw null;
  }
}
