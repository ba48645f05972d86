/*
 * Declares the Dagger Factory for CancelAccountViewModel, marked with empty scope and qualifier
 * metadata, so the binding is unscoped and unqualified.
 */
package com.ellerix.mine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CancelAccountViewModel_Factory implements Factory<CancelAccountViewModel> {
  @Override
  public CancelAccountViewModel get() {
    throw null;
  }
}
