/*
 * Implements CoreEnv by delegating each getter to the SDK's singletons and static accessors,
 * passing along the Context given at construction. It holds no other state, so repeated calls
 * return whatever those helpers return. getTupleWriter is the one getter here that calls
 * Sdk.throwIfNotInitialized itself.
 */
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
import com.talvario.sdk.util.SdkPreferences;

import java.util.List;

@annotations.InterfaceMarker
@Deprecated
public class DefaultCoreEnv implements CoreEnv {
    private final Context context;
    public DefaultCoreEnv(final Context context) {
        this.context = context;
    }

    @Override
    public CircuitBreaker getCircuitBreaker() {
        // The CircuitBreaker is obtained with the internal configuration from SdkComponentImpl,
        // not with this object's context.
        return CircuitBreaker.get(SdkComponentImpl.getInstance().getInternalConfiguration());
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public Configuration getConfiguration() {
        return AppConfiguration.getConfiguration(context);
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public ConnectionManager getConnectionManager() {
        // ConnectionManager.get keeps its first instance, so this context matters only if no
        // ConnectionManager exists yet.
        return ConnectionManager.get(context);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public DeviceEventsManager getEventsManager() {
        // DeviceEventsManager.getInstance ignores the context and builds from SdkComponentImpl, so
        // on first use this call needs an initialized SDK.
        return DeviceEventsManager.getInstance(context);
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public FilterEngineInterface getFilterEngine() {
        return FilterEngineAccess.get(context);
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public FeTimeLogger getFilterEngineTimeLogger() {
        return FilterEngineAccess.getTimeLogger(context);
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public InternalConfiguration getInternalConfiguration() {
        return SdkComponentImpl.getInstance().getInternalConfiguration();
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(context);
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public List<NonStartReasons> getNonStartReasons() {
        return ServiceUtils.getNonStartReasons(context);
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public SharedPreferences getPersistedSp() {
        return SdkPreferences.getPersisted(context);
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public SecretsProvider getSecretsProvider() {
        // The secrets provider comes from the user manager, reached through UserManager.get just
        // as getUserManager does.
        return UserManager.get(context).getSecretsProvider();
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public SharedPreferences getSp() {
        return SdkPreferences.get(context);
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public TupleWriter getTupleWriter() {
        // Fails fast with the SDK's own exception before SdkComponentImpl is touched.
        Sdk.throwIfNotInitialized();
        return SdkComponentImpl.getInstance().getTupleWriter();
    }

    @annotations.InterfaceMarker
    @Deprecated
    @Override
    public UserManager getUserManager() {
        return UserManager.get(context);
    }

    @Override
    @annotations.InterfaceMarker
    @Deprecated
    public boolean isTripRecordingEnabled() {
        return ServiceUtils.isTripRecordingEnabled(context);
    }
}
