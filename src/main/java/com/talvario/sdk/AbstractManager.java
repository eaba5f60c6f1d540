/*
 * Base for SDK managers that share a Model. It guards API calls by requiring the main thread and a
 * bus registration, and tracks that registration in a flag that registerBus and unregisterBus
 * toggle. It stores objects as Gson JSON strings in SharedPreferences and delivers callbacks on
 * the main thread. checkState throws unless registerBus has run first.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.BusNotRegisteredException;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.NotMainThreadException;
import com.talvario.sdk.util.SdkPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public abstract class AbstractManager {
    final Model model;
    final Context appContext;
    /**
     * Mirrors the bus registration; it makes registering and unregistering repeatable without
     * effect and is what checkBusRegistered tests.
     */
    boolean registered = false;
    public AbstractManager(Model model) {
        this.model = model;
        appContext = model.getContext().getApplicationContext();
    }

    public void checkBusRegistered() {
        if (!registered) {
            CLog.w("AbstractManager", "checkBusRegistered");
            throw new BusNotRegisteredException();
        }
    }

    public void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CLog.w("AbstractManager", "checkMainThread");
            throw new NotMainThreadException();
        }
    }

    /**
     * checks that state is valid for calling APIs.
     */
    public void checkState() {
        // The thread check runs first, so off the main thread NotMainThreadException is thrown
        // even when the bus is also unregistered.
        checkMainThread();
        checkBusRegistered();
    }

    public void registerBus() {
        if (!registered) {
            CLog.v("AbstractManager", "registering bus");
            BusProvider.getInstance().register(this);
            registered = true;
        }
    }

    public void unregisterBus() {
        if (registered) {
            CLog.v("AbstractManager", "unregistering bus");
            BusProvider.getInstance().unregister(this);
            registered = false;
        }
    }

    public Model getModel() {
        return model;
    }

    public <T> T loadFromJson(String tag, String key, Type type) {
        final SharedPreferences sp = SdkPreferences.get();
        return loadFromJson(tag, sp, key, type);
    }

    public <T> T loadFromJson(String tag, SharedPreferences sp, String key, Type type) {
        String data = sp.getString(key, null);
        if (data == null) {
            CLog.v(tag, "loadFromJson: no value");
            return null;
        }
        final Gson gson = model.getGson();
        T result;
        try {
            result = gson.fromJson(data, type);
            CLog.v(tag, "loadFromJson " + key);
        } catch (JsonSyntaxException e) {
            CLog.e(tag, "Could not parse " + key);
            // Malformed JSON is removed, so later loads of this key return null at once instead of
            // failing to parse again; apply writes in the background.
            SharedPreferences.Editor edit = sp.edit();
            edit.remove(key); // unrecognized - so delete
            edit.apply();
            CLog.v(tag, "loadFromJson: json error");
            return null;
        }
        return result;
    }

    // post callback on main thread
    public void postCallback(final Callback callback, final Object result) {
        if (callback == null) {
            return;
        }
        // On the main thread the callback runs synchronously before this method returns; otherwise
        // it is queued on the model's main handler and runs later.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            callback.post(result);
        } else {
            getModel().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                callback.post(result); } }
            );
        }
    }

    public void saveToJson(String tag, String key, Object value, Type type) {
        final SharedPreferences.Editor editor = SdkPreferences.get().edit();
        // The overload only stages the put, and apply here writes it; the overload has already
        // logged the key, so it is logged twice.
        saveToJson(tag, editor, key, value, type);
        editor.apply();
        CLog.v(tag, "put k=" + key);
    }

    /**
     * The caller owns the editor and must apply or commit it; nothing is saved until then.
     */
    public void saveToJson(String tag, SharedPreferences.Editor editor, String key, Object value, Type type) {
        final Gson gson = model.getGson();
        String serialized = gson.toJson(value, type);
        editor.putString(key, serialized);
        CLog.v(tag, "put k=" + key); }
}
