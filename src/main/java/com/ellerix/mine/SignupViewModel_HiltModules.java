/*
 * Registers SignupViewModel with Hilt in two places: BindsModule puts it into a String-keyed
 * ViewModel map in the ViewModelComponent, and KeyModule adds its class name to a String set in
 * the ActivityRetainedComponent. The map key and the set entry are the same literal, so renaming
 * one requires renaming the other.
 */
package com.ellerix.mine;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = SignupViewModel.class
)
public final class SignupViewModel_HiltModules {
  private SignupViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ellerix.mine.SignupViewModel")
    public abstract ViewModel bind(SignupViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes this class-name string as one element of a Set<String> multibinding.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.ellerix.mine.SignupViewModel";
    }
  }
}
