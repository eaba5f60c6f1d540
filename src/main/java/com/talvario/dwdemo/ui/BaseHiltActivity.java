package com.talvario.dwdemo.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseHiltActivity extends ComponentActivity implements C9.b {
    public z9.e_2 viewModelHolder;
    public volatile z9.a_2 componentManager;
    public final Object lock;
    public boolean injected;

    public BaseHiltActivity() {
        this.lock = new Object();
        this.injected = false;
        // Registered in the constructor so injection runs when the context first becomes
        // available, before subclass code in onCreate.
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        y9.b factories = ((y9.a_2) S7.b.n(y9.a_2.class, this)).a();
        // null check
        defaultFactory.getClass();
        B1.d_2 builder = factories.b;
        D9.e_2 keys = factories.a;
        return new y9.c_2(keys, defaultFactory, builder);
    }

    public final z9.a_2 getComponentManager() {
        // Double-checked lazy creation. The volatile field plus the locked recheck ensure that
        // only one manager is ever built.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new z9.a_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a component-providing application the holder stays null, and onDestroy then has
        // nothing to clear.
        if (getApplication() instanceof C9.b) {
            z9.c_2 retainedManager = getComponentManager().d;
            ComponentActivity ownerActivity = retainedManager.a;
            ComponentActivity factoryActivity = retainedManager.b_4;
            z9.e_2 holder = new ViewModelProvider(ownerActivity, new z9.b(factoryActivity)).get(z9.c_2.b.class).b_4;
            this.viewModelHolder = holder;
            // Fills the retained holder only when empty; onDestroy clears it, so the next instance
            // supplies fresh extras.
            if (holder.a == null) {
                holder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        z9.e_2 holder = this.viewModelHolder;
        if (holder != null) {
            // Drops this activity's extras so the retained holder does not keep them past
            // destruction.
            holder.a = null;
        }
    }
}
