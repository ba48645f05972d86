/*
 * Supplies MainViewModel's fully qualified class name as a String key, which the activity's
 * view-model factory checks to decide whether the component builds that view model.
 */
package com.ellerix.assistant;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainViewModel_HiltModules_KeyModule_ProvideFactory  implements Factory<String> {

    @Override
    public final String get() {
        return "com.ellerix.assistant.MainViewModel";
    }

    public static final class InstanceHolder {
    }
}
