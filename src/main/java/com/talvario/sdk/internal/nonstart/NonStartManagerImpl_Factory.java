/*
 * Builds NonStartManagerImpl from eight dependencies: an Android Context, the battery monitor, the
 * standby-mode manager, LocationEnv, CountryMonitor, BtPersistentScanState, the Configuration and
 * the UserManager. The factory stores one provider per dependency. get resolves them all in
 * constructor order and passes the results to newInstance, which calls the NonStartManagerImpl
 * constructor. Nothing is cached: each get asks every provider again and returns a new manager.
 */
package com.talvario.sdk.internal.nonstart;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.UserManager;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.countrymonitor.CountryMonitor;
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface;
import com.talvario.sdk.internal.util.LocationEnv;
import com.talvario.sdk.types.Configuration;

/**
 * Implements Dagger's Factory so that the graph can obtain a NonStartManagerImpl through get
 * alone, with no arguments from the caller.
 */
public final class NonStartManagerImpl_Factory implements Factory<NonStartManagerImpl> {
    /**
     * Each field keeps a provider rather than a value, so a dependency that is not ready when the
     * factory is built is needed only once get runs.
     */
    private final Provider<Context> contextProvider;
    private final Provider<BatteryMonitorInterface> batteryMonitorProvider;
    private final Provider<StandbyModeManagerInterface> standbyModeManagerProvider;
    private final Provider<LocationEnv> locationEnvProvider;
    private final Provider<CountryMonitor> countryMonitorProvider;
    private final Provider<BtPersistentScanState> btPersistentScanStateProvider;
    private final Provider<Configuration> configurationProvider;
    private final Provider<UserManager> userManagerProvider;

    /**
     * Fields are assigned in parameter order and the constructor checks nothing. A null provider
     * surfaces only as a NullPointerException when get calls it.
     */
    public NonStartManagerImpl_Factory(Provider<Context> contextProvider, Provider<BatteryMonitorInterface> batteryMonitorProvider, Provider<StandbyModeManagerInterface> standbyModeManagerProvider, Provider<LocationEnv> locationEnvProvider, Provider<CountryMonitor> countryMonitorProvider, Provider<BtPersistentScanState> btPersistentScanStateProvider, Provider<Configuration> configurationProvider, Provider<UserManager> userManagerProvider) {
        this.contextProvider = contextProvider;
        this.batteryMonitorProvider = batteryMonitorProvider;
        this.standbyModeManagerProvider = standbyModeManagerProvider;
        this.locationEnvProvider = locationEnvProvider;
        this.countryMonitorProvider = countryMonitorProvider;
        this.btPersistentScanStateProvider = btPersistentScanStateProvider;
        this.configurationProvider = configurationProvider;
        this.userManagerProvider = userManagerProvider;
    }

    /**
     * Gives the same result as calling the constructor with the same eight providers.
     */
    public static NonStartManagerImpl_Factory create(Provider<Context> contextProvider,
                                                     Provider<BatteryMonitorInterface> batteryMonitorProvider,
                                                     Provider<StandbyModeManagerInterface> standbyModeManagerProvider,
                                                     Provider<LocationEnv> locationEnvProvider,
                                                     Provider<CountryMonitor> countryMonitorProvider,
                                                     Provider<BtPersistentScanState> btPersistentScanStateProvider,
                                                     Provider<Configuration> configurationProvider,
                                                     Provider<UserManager> userManagerProvider) {
        return new NonStartManagerImpl_Factory(
                contextProvider,
                batteryMonitorProvider,
                standbyModeManagerProvider,
                locationEnvProvider,
                countryMonitorProvider,
                btPersistentScanStateProvider,
                configurationProvider,
                userManagerProvider);
    }

    /**
     * Works without the graph: a caller holding all eight values can build a manager directly. The
     * parameter list mirrors the NonStartManagerImpl constructor one to one, so adding a
     * dependency means changing this method, the constructor, the fields, create and get together.
     */
    public static NonStartManagerImpl newInstance(Context context,
                                                  BatteryMonitorInterface batteryMonitor,
                                                  StandbyModeManagerInterface standbyModeManager,
                                                  LocationEnv locationEnv,
                                                  CountryMonitor countryMonitor,
                                                  BtPersistentScanState btPersistentScanState,
                                                  Configuration configuration,
                                                  UserManager userManager) {
        return new NonStartManagerImpl(context, batteryMonitor, standbyModeManager, locationEnv, countryMonitor, btPersistentScanState, configuration, userManager);
    }

    @Override
    public NonStartManagerImpl get() {
        // Arguments are evaluated left to right, so the Context provider is asked first and the
        // UserManager provider last. If one provider throws, the later ones are not asked and no
        // manager is built.
        return newInstance(
                contextProvider.get(),
                batteryMonitorProvider.get(),
                standbyModeManagerProvider.get(),
                locationEnvProvider.get(),
                countryMonitorProvider.get(),
                btPersistentScanStateProvider.get(),
                configurationProvider.get(),
                userManagerProvider.get());
    }
}
