/*
 * Groups two empty modules installed in ViewModelComponent; the key module's provider factory
 * supplies MainViewModel's class name as the key marking it as component-built.
 */
package com.ellerix.assistant;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = MainViewModel.class)
public final class MainViewModel_HiltModules {
    @InstallIn(ViewModelComponent.class)
    @Module
    public static final class KeyModule {
    }

    @InstallIn(ViewModelComponent.class)
    @Module
    public abstract static class BindsModule {
    }
}
