/*
 * Dagger Factory binding for MineProductViewModel, reached through get(); bare scope and qualifier
 * metadata annotations attach no scope or qualifier.
 */
package com.ellerix.product;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MineProductViewModel_Factory implements Factory<MineProductViewModel> {
  @Override
  public MineProductViewModel get() {
    throw null;
  }
}
