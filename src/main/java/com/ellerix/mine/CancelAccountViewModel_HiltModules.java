/*
 * Groups two empty nested Dagger modules linked to CancelAccountViewModel through
 * OriginatingElement; each has a private constructor and an InstallIn that lists no component at
 * all.
 */
package com.ellerix.mine;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = CancelAccountViewModel.class)
public final class CancelAccountViewModel_HiltModules {
  private CancelAccountViewModel_HiltModules() {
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
