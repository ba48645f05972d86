/*
 * Implements Dagger's Factory contract for ICartBrowser on behalf of the network module. Dagger
 * asks for the instance by calling get() on this class.
 */
package com.ellerix.data.network.di;

import com.ellerix.data.network.ICartBrowser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkModule_ProviderICartBrowserFactory implements Factory<ICartBrowser> {
  @Override
  public ICartBrowser get() {
    // This factory provides nothing; calling it always fails.
    throw null;
  }
}
