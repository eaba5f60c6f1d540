package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.internal.engine.FeTimeLogger;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.util.Sp;

import java.util.List;

/**
 * Resolves every component on each call through static accessors or SdkComponentImpl; nothing is
 * cached in this object.
 */
@S9.d_2
@Deprecated
public class DefaultCoreEnv implements CoreEnv {
    private final Context context;
    /**
     * The context is stored as passed; singleton accessors such as ConnectionManager.get use
     * whatever context reaches them first.
     */
    public DefaultCoreEnv(final Context context) {
        this.context = context;
    }

    @Override
    public CircuitBreaker getCircuitBreaker() {
        return CircuitBreaker.get(SdkComponentImpl.getInstance().getInternalConfiguration());
    }

    @S9.d_2
    @Deprecated
    @Override
    public Configuration getConfiguration() {
        return AppConfiguration.getConfiguration(context);
    }

    @S9.d_2
    @Deprecated
    @Override
    public ConnectionManager getConnectionManager() {
        return ConnectionManager.get(context);
    }

    @Override
    public Context getContext() {
        // Returns exactly the context given to the constructor, which need not be the application
        // context.
        return context;
    }

    @S9.d_2
    @Deprecated
    @Override
    public DeviceEventsManager getEventsManager() {
        return DeviceEventsManager.getInstance(context);
    }

    @S9.d_2
    @Deprecated
    @Override
    public FilterEngineInterface getFilterEngine() {
        return Fe.get(context);
    }

    @S9.d_2
    @Deprecated
    @Override
    public FeTimeLogger getFilterEngineTimeLogger() {
        return Fe.getTimeLogger(context);
    }

    @S9.d_2
    @Deprecated
    @Override
    public InternalConfiguration getInternalConfiguration() {
        return SdkComponentImpl.getInstance().getInternalConfiguration();
    }

    @S9.d_2
    @Deprecated
    @Override
    public LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(context);
    }

    @S9.d_2
    @Deprecated
    @Override
    public List<NonStartReasons> getNonStartReasons() {
        return ServiceUtils.getNonStartReasons(context);
    }

    @S9.d_2
    @Deprecated
    @Override
    public SharedPreferences getPersistedSp() {
        return Sp.getPersisted(context);
    }

    @S9.d_2
    @Deprecated
    @Override
    public SecretsProvider getSecretsProvider() {
        return UserManager.get(context).getSecretsProvider();
    }

    @S9.d_2
    @Deprecated
    @Override
    public SharedPreferences getSp() {
        return Sp.get(context);
    }

    @S9.d_2
    @Deprecated
    @Override
    public TupleWriter getTupleWriter() {
        // Throws when the SDK is not initialized, rather than handing out a tuple writer before
        // setup.
        Sdk.throwIfNotInitialized();
        return SdkComponentImpl.getInstance().getTupleWriter();
    }

    @S9.d_2
    @Deprecated
    @Override
    public UserManager getUserManager() {
        return UserManager.get(context);
    }

    @Override
    @S9.d_2
    @Deprecated
    public boolean isTripRecordingEnabled() {
        return ServiceUtils.isTripRecordingEnabled(context);
    }
}
