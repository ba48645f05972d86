/*
 * Supplies a String through Dagger's Factory interface as the key for BrowserViewModel.
 */
package com.ellerix.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrowserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @SuppressWarnings("deprecation")
  @Override
  public String get() {
    // The value is BrowserViewModel's fully qualified class name, a constant returned unchanged on
    // every call.
    return "com.ellerix.home.BrowserViewModel";
  }

  public static final class InstanceHolder {
  }
}
