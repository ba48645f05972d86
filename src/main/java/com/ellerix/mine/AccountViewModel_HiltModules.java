/*
 * Groups two empty nested Dagger modules linked to AccountViewModel through OriginatingElement;
 * each has a private constructor and an InstallIn that lists no component.
 */
package com.ellerix.mine;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = AccountViewModel.class)
public final class AccountViewModel_HiltModules {
  private AccountViewModel_HiltModules() {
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
