/*
 * Groups two empty nested Dagger modules linked to InformationViewModel through
 * OriginatingElement; each has a private constructor and an InstallIn that lists no component.
 */
package com.ellerix.mine;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = InformationViewModel.class)
public final class InformationViewModel_HiltModules {
  private InformationViewModel_HiltModules() {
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
