/*
 * Deprecated interface through which callers reach the SDK's core components: configuration,
 * connectivity, device events, filter engine, preferences, secrets, tuple writer and user manager.
 * It also exposes the non-start reasons and whether trip recording is enabled. Every object getter
 * is marked NonNull, so an implementation must return an instance, never null.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.internal.engine.FeTimeLogger;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

/**
 * Access to core SDK components.
 */
@annotations.InterfaceMarker
@Deprecated
public interface CoreEnv {
    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    CircuitBreaker getCircuitBreaker();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    Configuration getConfiguration();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    ConnectionManager getConnectionManager();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    Context getContext();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    DeviceEventsManager getEventsManager();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    FilterEngineInterface getFilterEngine();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    FeTimeLogger getFilterEngineTimeLogger();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    InternalConfiguration getInternalConfiguration();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    LocalBroadcastManager getLocalBroadcastManager();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    List<NonStartReasons> getNonStartReasons();

    /**
     * getPersistedSp and getSp are separate accessors. DefaultCoreEnv backs them with
     * SdkPreferences.getPersisted and SdkPreferences.get respectively, so callers must choose the
     * intended one.
     */
    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    SharedPreferences getPersistedSp();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    SecretsProvider getSecretsProvider();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    SharedPreferences getSp();

    /**
     * DefaultCoreEnv throws here if the SDK is not initialized, so callers cannot rely on this
     * getter before setup.
     */
    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    TupleWriter getTupleWriter();

    @NonNull
    @annotations.InterfaceMarker
    @Deprecated
    UserManager getUserManager();

    /**
     * Returns a primitive, so unlike the object getters it carries no NonNull annotation.
     */
    @annotations.InterfaceMarker
    @Deprecated
    boolean isTripRecordingEnabled();
}
