/*
 * Groups two empty nested Dagger modules linked to BrowserViewModel through OriginatingElement;
 * each has a private constructor and an InstallIn that lists no component.
 */
package com.ellerix.home;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = BrowserViewModel.class)
public final class BrowserViewModel_HiltModules {
  private BrowserViewModel_HiltModules() {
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
