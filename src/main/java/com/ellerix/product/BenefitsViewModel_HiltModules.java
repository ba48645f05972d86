/*
 * Hilt module pair linked to BenefitsViewModel through OriginatingElement; both nested modules
 * declare no members, so they contribute no bindings of their own.
 */
package com.ellerix.product;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = BenefitsViewModel.class
)
public final class BenefitsViewModel_HiltModules {
  /**
   * Installed per ViewModel component, not app-wide.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * Installed in the app-wide singleton component.
   */
  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
