/*
 * Builds the app-wide dependency component when it is first requested and injects the
 * application's fields before the base class's onCreate runs. A supplier held by the
 * ApplicationComponentManager fills a builder with the application context and the database,
 * network and repository modules, then constructs the singleton component. generatedComponent and
 * componentManager both delegate to that one manager. onCreate calls hiltInternalInject first, so
 * BaseApplication's own startup already sees injected fields.
 */
package com.ellerix.assistant;

import com.ellerix.data.base.BaseApplication;
import com.ellerix.data.database.di.DatabaseModule;
import com.ellerix.data.network.di.NetworkModule;
import com.ellerix.data.repository.di.RepositoryModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_AssistantApplication extends BaseApplication implements GeneratedComponentManagerHolder {

    /**
     * Guards against a second injection; it is set before the inject call, so any later call
     * returns without re-injecting.
     */
    private boolean injected = false;
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public final Object get() {
            // Called by the manager to create the component; each module still null on the builder
            // gets a default instance, so none of the four constructor arguments is null.
            DaggerAssistantApplication_HiltComponents_SingletonC.Builder builder = new DaggerAssistantApplication_HiltComponents_SingletonC.Builder();
            builder.applicationContextModule = new ApplicationContextModule(Hilt_AssistantApplication.this);
            if (builder.databaseModule == null) {
                builder.databaseModule = new DatabaseModule();
            }
            if (builder.networkModule == null) {
                builder.networkModule = new NetworkModule();
            }
            if (builder.repositoryModule == null) {
                builder.repositoryModule = new RepositoryModule();
            }
            return new DaggerAssistantApplication_HiltComponents_SingletonC.SingletonCImpl(builder.applicationContextModule, builder.databaseModule, builder.networkModule, builder.repositoryModule);
        }
    });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public void hiltInternalInject() {
        if (!injected) {
            injected = true;
            // The cast works because the singleton component implements the application's injector
            // interface.
            AssistantApplication_GeneratedInjector injector = (AssistantApplication_GeneratedInjector) generatedComponent();
            AssistantApplication application = (AssistantApplication) this;
            injector.injectAssistantApplication(application);
        }
    }

    @Override
    public void onCreate() {
        // Injection must precede super.onCreate, or BaseApplication would start with unset fields.
        hiltInternalInject();
        super.onCreate();
    }
}
