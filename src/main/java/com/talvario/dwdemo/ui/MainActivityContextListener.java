/*
 * Injects MainActivity members the first time the activity's context becomes available, by casting
 * the activity's generated component to MainActivityInjector. The injected flag is set before the
 * call, so any later context callback skips injection.
 */
package com.talvario.dwdemo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MainActivityContextListener implements OnContextAvailableListener {
    public final BaseHiltActivity activity;

    public MainActivityContextListener(BaseHiltActivity baseHiltActivity) {
        this.activity = baseHiltActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseHiltActivity baseHiltActivity = this.activity;
        if (!baseHiltActivity.injected) {
            baseHiltActivity.injected = true;
            ((MainActivityInjector) baseHiltActivity.generatedComponent()).inject((MainActivity) baseHiltActivity);
        }
    }
}
