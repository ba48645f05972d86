/*
 * Declares the Dagger Factory for FeedbackViewModel, marked with empty scope and qualifier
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
public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  @Override
  public FeedbackViewModel get() {
    throw null;
  }
}
