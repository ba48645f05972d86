/*
 * Implements Dagger's Factory contract for NetworkDataSource, the data source type that the
 * network module exposes to Dagger, which requests it by calling get().
 */
package com.ellerix.data.network.di;

import com.ellerix.data.network.NetworkDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkModule_ProviderNetworkDataSourceFactory implements Factory<NetworkDataSource> {
  @Override
  public NetworkDataSource get() {
    // This factory provides nothing; calling it always fails.
    throw null;
  }
}
