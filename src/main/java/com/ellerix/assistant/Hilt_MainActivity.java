/*
 * Gives the activity a lazily created component manager and injects its fields as soon as a
 * Context is available. The constructor registers a context-available listener whose callback
 * calls inject. inject fetches the activity component through getComponentManager and passes the
 * activity to the injector interface, running at most once because of the injected flag. The
 * view-model factory wraps the default one so that view models listed by the component are built
 * from it.
 */
package com.ellerix.assistant;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked lock in getComponentManager publishes a fully built manager
     * to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public Hilt_MainActivity() {
        // Registering in the constructor means injection runs when ComponentActivity dispatches
        // context availability during onCreate, before subclass code reads injected fields.
        addOnContextAvailableListener(new Hilt_MainActivity$1((MainActivity) this));
    }

    public final ActivityComponentManager getComponentManager() {
        // The first check skips locking once the manager exists; the second check under the lock
        // stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; getComponentManager calls it at most once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is kept as the fallback for view models that Hilt does not provide;
        // Hilt creates only view models whose keys the activity component lists.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Prevents a repeated context-available dispatch from injecting the activity again.
        if (!injected) {
            injected = true;
            MainActivity_GeneratedInjector injector = (MainActivity_GeneratedInjector) generatedComponent();
            MainActivity activity = (MainActivity) this;
            injector.injectMainActivity(activity);
        }
    }
}
