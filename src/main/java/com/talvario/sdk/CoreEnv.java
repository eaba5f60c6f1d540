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
@S9.d_2
@Deprecated
public interface CoreEnv {
    /**
     * Every getter here is declared non-null; only isTripRecordingEnabled returns a primitive.
     */
    @NonNull
    @S9.d_2
    @Deprecated
    CircuitBreaker getCircuitBreaker();

    @NonNull
    @S9.d_2
    @Deprecated
    Configuration getConfiguration();

    @NonNull
    @S9.d_2
    @Deprecated
    ConnectionManager getConnectionManager();

    @NonNull
    @S9.d_2
    @Deprecated
    Context getContext();

    @NonNull
    @S9.d_2
    @Deprecated
    DeviceEventsManager getEventsManager();

    @NonNull
    @S9.d_2
    @Deprecated
    FilterEngineInterface getFilterEngine();

    @NonNull
    @S9.d_2
    @Deprecated
    FeTimeLogger getFilterEngineTimeLogger();

    @NonNull
    @S9.d_2
    @Deprecated
    InternalConfiguration getInternalConfiguration();

    @NonNull
    @S9.d_2
    @Deprecated
    LocalBroadcastManager getLocalBroadcastManager();

    /**
     * The list of reasons recording would not start; empty rather than null when there are none.
     */
    @NonNull
    @S9.d_2
    @Deprecated
    List<NonStartReasons> getNonStartReasons();

    /**
     * getPersistedSp and getSp return different preference stores, so a key written through one is
     * not visible through the other.
     */
    @NonNull
    @S9.d_2
    @Deprecated
    SharedPreferences getPersistedSp();

    @NonNull
    @S9.d_2
    @Deprecated
    SecretsProvider getSecretsProvider();

    @NonNull
    @S9.d_2
    @Deprecated
    SharedPreferences getSp();

    @NonNull
    @S9.d_2
    @Deprecated
    TupleWriter getTupleWriter();

    @NonNull
    @S9.d_2
    @Deprecated
    UserManager getUserManager();

    /**
     * Deprecated like the rest of this interface.
     */
    @S9.d_2
    @Deprecated
    boolean isTripRecordingEnabled();
}
