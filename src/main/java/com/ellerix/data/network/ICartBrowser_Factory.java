/*
 * Supplies ICartBrowser to Dagger. Each call to get() builds a fresh instance with the no-argument
 * constructor, so this factory caches nothing.
 */
package com.ellerix.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ICartBrowser_Factory implements Factory<ICartBrowser> {
  @Override
  public ICartBrowser get() {
    return new ICartBrowser();
  }

  public static final class InstanceHolder {
  }
}
