/*
 * Groups two empty nested Dagger modules linked to HomeViewModel through OriginatingElement; each
 * has a private constructor and an InstallIn listing no component.
 */
package com.ellerix.home;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = HomeViewModel.class)
public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn({})
  public abstract static class BindsModule {

    private BindsModule() {
    }
  }

  @dagger.Module
  @InstallIn({})
  @SuppressWarnings("deprecation")
  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
