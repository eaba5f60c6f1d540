/*
 * Base activity that owns a lazily created Hilt ActivityComponentManager and exposes its
 * component. The context listener registered in the constructor uses that component to inject
 * MainActivity once a context exists. The activity also wraps the default view-model factory with
 * Hilt's factory. The saved-state holder taken from the component manager gets creation extras
 * when it has none, and is cleared when the activity is destroyed.
 */
package com.talvario.dwdemo.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseHiltActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder viewModelHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected;

    public BaseHiltActivity() {
        this.lock = new Object();
        this.injected = false;
        // Registered in the constructor so it is in place before the activity's context becomes
        // available, which is when injection must happen.
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in a HiltViewModelFactory built from the activity entry
        // point's view-model keys and view-model component builder.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking on the volatile field builds exactly one manager even when
        // several threads ask at once.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the application has no generated component, the holder is never fetched and
        // viewModelHolder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            // The holder lives in the retained component's view model, so it outlasts this
            // activity instance.
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.viewModelHolder = holder;
            // Extras are supplied only while the holder reports itself invalid, so a holder that
            // already has them keeps what it holds.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.viewModelHolder;
        // Null when onCreate skipped the holder because the application was not a generated
        // component manager.
        if (holder != null) {
            holder.clear();
        }
    }
}
