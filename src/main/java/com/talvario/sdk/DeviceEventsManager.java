/*
 * Wraps the SDK's DeviceEventsManagerInterface, forwarding clear, dump and both record overloads
 * to it unchanged. getInstance returns one lazily created process-wide instance built from
 * SdkComponentImpl, so its first call throws if the SDK is not initialized. create() builds a
 * fresh wrapper each time.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;

import kotlin.Lazy;
import kotlin.LazyKt;

@SuppressLint("StaticFieldLeak")
public class DeviceEventsManager {
    /**
     * Kotlin's lazy stores no value when its initializer throws, so a getInstance that fails
     * before SDK setup is retried on the next call.
     */
    private static final Lazy<DeviceEventsManager> instanceHolder = LazyKt.lazy(() -> create());
    private final DeviceEventsManagerInterface manager;

    public DeviceEventsManager(DeviceEventsManagerInterface manager) {
        this.manager = manager;
    }

    private static DeviceEventsManager createFromSdk() {
        Sdk.throwIfNotInitialized();
        return new DeviceEventsManager(SdkComponentImpl.getInstance().getDeviceEventsManager());
    }

    public static DeviceEventsManager create() {
        return createFromSdk();
    }

    public void clear() {
        manager.clear();
    }

    public void dump() {
        manager.dump();
    }

    public void record(@NonNull DeviceEventTuple event) {
        manager.record(event);
    }

    public void record(final @NonNull DeviceEvent event) {
        manager.record(event);
    }

    /**
     * The context parameter is ignored.
     */
    public static synchronized DeviceEventsManager getInstance(Context context) {
        return instanceHolder.getValue();
    }
}
