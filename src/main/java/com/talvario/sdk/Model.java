package com.talvario.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.util.GsonHelper;

/**
 * What the SDK's managers and server tasks share: the application context, the configuration,
 * the Gson of the app server and the main thread's handler.
 */
public abstract class Model {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Model(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public Configuration getConfiguration() {
        return AppConfiguration.getConfiguration(context);
    }

    public Gson getGson() {
        return GsonHelper.getGson();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public boolean isAuthenticated() {
        return UserManager.get(context).isAuthenticated();
    }
}
