/*
 * Entry point installed in the activity component; casting that component to this interface lets
 * Hilt_MainActivity.inject fill MainActivity's injected fields.
 */
package com.ellerix.assistant;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MainActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivity_GeneratedInjector {

    void injectMainActivity(MainActivity mainActivity);
}
