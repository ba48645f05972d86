/*
 * Dagger Factory<String> whose get() returns ProductViewModel's fully qualified class name as its
 * key.
 */
package com.ellerix.product;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Hard-coded literal: renaming or moving ProductViewModel leaves it stale.
    return "com.ellerix.product.ProductViewModel";
  }

  public static final class InstanceHolder {
  }
}
