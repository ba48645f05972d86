/*
 * Declares the Dagger Factory for ForgetPasswordViewModel, marked with empty scope and qualifier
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
public final class ForgetPasswordViewModel_Factory implements Factory<ForgetPasswordViewModel> {
  @Override
  public ForgetPasswordViewModel get() {
    throw null;
  }
}
