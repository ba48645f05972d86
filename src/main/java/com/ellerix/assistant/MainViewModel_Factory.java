/*
 * Dagger Factory type for MainViewModel, carrying empty scope and qualifier metadata, so the
 * binding is unscoped and unqualified.
 */
package com.ellerix.assistant;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainViewModel_Factory implements Factory<MainViewModel> {

    @Override
    public final MainViewModel get() {
        throw null;
    }
}
