/*
 * Dagger Factory<String> whose get() returns PurchaseResultViewModel's fully qualified class name
 * as its key.
 */
package com.ellerix.product;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PurchaseResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Hard-coded literal: renaming or moving PurchaseResultViewModel leaves it stale.
    return "com.ellerix.product.PurchaseResultViewModel";
  }

  public static final class InstanceHolder {
  }
}
