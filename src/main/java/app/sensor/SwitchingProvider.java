/*
 * One provider class that builds one of six different components, chosen by caseIndex, each from
 * five stored providers. Three constructors fix where incoming providers land: the first sets case
 * 0 and reorders its arguments, the second takes the case from the caller, and the third sets case
 * 5 and shifts its arguments. get() casts each field to the type that its case expects, so a
 * provider wired for the wrong case fails with ClassCastException at run time, not at compile
 * time.
 */
package app.sensor;

import android.content.Context;
import android.content.pm.PackageManager;

import app.config.DetectorConfig;
import app.permission.PermissionChecker;
import app.support.SupportSettings;
import app.support.identity.SupportIdentity;
import app.system.SystemServices;
import drareria.DrareRiaEventSource;

import com.talvario.mobilesdk.zentetra.internal.datasources.uat.UatRequesterImpl;

import zendesk.android.Zendesk;

public final class SwitchingProvider implements dagger.internal.Provider {
    /**
     * Values 0 to 4 pick their own branch in get(). Every other value, including the 5 set by the
     * third constructor, falls to the default branch that builds Zendesk.
     */
    public final int caseIndex;
    public final dagger.internal.Provider firstProvider;
    public final javax.inject.Provider fourthProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider fifthProvider;
    public final javax.inject.Provider thirdProvider;

    /**
     * Fixes caseIndex at 0. The parameter order follows PackageInfoCollector's arguments rather
     * than the field names: the second argument lands in fourthProvider, the third in
     * secondProvider, the fourth in fifthProvider and the fifth in thirdProvider.
     */
    public SwitchingProvider(dagger.internal.Provider firstProvider, dagger.internal.InstanceFactory fourthProvider, dagger.internal.Provider secondProvider, dagger.internal.InstanceFactory fifthProvider, dagger.internal.Provider thirdProvider) {
        this.caseIndex = 0;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
        this.secondProvider = secondProvider;
        this.fifthProvider = fifthProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Stores each argument under the matching field name and takes caseIndex from the caller. This
     * is the only constructor that can select cases 1 to 4.
     */
    public SwitchingProvider(dagger.internal.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Fixes caseIndex at 5. Each of the first four arguments moves one field along (the first goes
     * to secondProvider, and so on), and the last argument becomes firstProvider, which the
     * default branch reads for SupportIdentity.
     */
    public SwitchingProvider(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, dagger.internal.Provider otherProvider) {
        this.caseIndex = 5;
        this.secondProvider = firstProvider;
        this.thirdProvider = secondProvider;
        this.fourthProvider = thirdProvider;
        this.fifthProvider = fourthProvider;
        this.firstProvider = otherProvider;
    }

    @Override
    public final Object get() {
        // Each case index builds a different component from the same five providers.
        switch (this.caseIndex) {
            case 0: {
                // This case fetches a value from every provider, so each get() call resolves all
                // five dependencies again and returns a new PackageInfoCollector.
                FlowSource flowSource = (FlowSource) this.firstProvider.get();
                DrareRiaEventSource drareRiaEventSource = (DrareRiaEventSource) ((javax.inject.Provider) this.fourthProvider).get();
                DrareRiaStore drareRiaStore = (DrareRiaStore) ((dagger.internal.Provider) this.secondProvider).get();
                Context context = (Context) ((javax.inject.Provider) this.fifthProvider).get();
                PackageManager packageManager = (PackageManager) ((dagger.internal.Provider) this.thirdProvider).get();
                return new PackageInfoCollector(flowSource, drareRiaEventSource, drareRiaStore, context, packageManager);
            }
            // This case needs all five fields to be dagger.internal.Provider instances.
            case 1: {
                ResultCallback resultCallback = (ResultCallback) this.firstProvider.get();
                SensorStatus sensorStatus = (SensorStatus) ((dagger.internal.Provider) this.secondProvider).get();
                ActivitySource sensorSettings = (ActivitySource) ((dagger.internal.Provider) this.thirdProvider).get();
                TimeProvider timeProvider2 = (TimeProvider) ((dagger.internal.Provider) this.fourthProvider).get();
                SettingsStore settingsStore = (SettingsStore) ((dagger.internal.Provider) this.fifthProvider).get();
                // The fields are read from first to fifth, in the same order as SensorFlowBridge's
                // arguments.
                return new SensorFlowBridge(resultCallback, sensorStatus, sensorSettings, timeProvider2, settingsStore);
            }
            // firstProvider must be a dagger.internal.InstanceFactory; its instance field is read directly instead of
            // calling get().
            case 2: {
                Context context = (Context) ((dagger.internal.InstanceFactory) this.firstProvider).get();
                com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider detectorUtil = (com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider) this.secondProvider.get();
                com.google.android.gms.location.ActivityRecognitionClient locationClient = (com.google.android.gms.location.ActivityRecognitionClient) this.thirdProvider.get();
                // fourthProvider must be a DetectionSettingsProvider here, even though its value
                // is used as a time.TimeProvider.
                time.TimeProvider detectionSettings = (time.TimeProvider) ((DetectionSettingsProvider) this.fourthProvider).get();
                buildinfo.BuildVersion permissionChecker = (buildinfo.BuildVersion) this.fifthProvider.get();
                return new com.talvario.mobilesdk.zentetra.internal.datasources.activity.GoogleActivityWrapper(context, detectorUtil, locationClient, detectionSettings, permissionChecker);
            }
            case 3: {
                com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionWrapper carSource = (com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionWrapper) this.firstProvider.get();
                // secondProvider must be a DetectionSettingsProvider. The other four fields are
                // read through the plain javax.inject.Provider interface.
                time.TimeProvider detectionSettings = (time.TimeProvider) ((DetectionSettingsProvider) this.secondProvider).get();
                com.talvario.mobilesdk.zentetra.internal.event.EventListener driveEvent = (com.talvario.mobilesdk.zentetra.internal.event.EventListener) this.thirdProvider.get();
                diagnostics.DiagnosticEventSink eventPublisher = (diagnostics.DiagnosticEventSink) this.fourthProvider.get();
                app.time.format.ElapsedTimeFormatter carConnectionStore = (app.time.format.ElapsedTimeFormatter) this.fifthProvider.get();
                return new com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionEventReporter(carSource, detectionSettings, driveEvent, eventPublisher, carConnectionStore);
            }
            case 4: {
                // Requires firstProvider and fifthProvider to be InstanceFactory objects and
                // fourthProvider to be a SystemServiceProvider.
                Context context = (Context) ((dagger.internal.InstanceFactory) this.firstProvider).get();
                com.google.android.gms.location.b locationClient = (com.google.android.gms.location.b) this.secondProvider.get();
                PermissionChecker permissionChecker = (PermissionChecker) this.thirdProvider.get();
                SystemServices systemServices = (SystemServices) ((app.providers.SystemServiceProvider) this.fourthProvider).get();
                DetectorConfig detectorConfig = (DetectorConfig) ((dagger.internal.InstanceFactory) this.fifthProvider).get();
                // The sixth UatRequesterImpl argument comes from a static provider instance rather
                // than from any field of this object.
                com.talvario.mobilesdk.zentetra.internal.datasources.uat.a_2 uatDependency = (com.talvario.mobilesdk.zentetra.internal.datasources.uat.a_2) com.talvario.mobilesdk.zentetra.internal.datasources.uat.c_2.a_2.a.get();
                return new UatRequesterImpl(context, locationClient, permissionChecker, systemServices, detectorConfig, uatDependency);
            }
            default: {
                // Values are fetched in Zendesk's argument order. firstProvider, which the third
                // constructor fills from its last argument, supplies the final SupportIdentity.
                SupportSettings supportSettings = (SupportSettings) this.secondProvider.get();
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.thirdProvider.get();
                zendesk.android.events.internal.a_2 eventDispatcher = (zendesk.android.events.internal.a_2) this.fourthProvider.get();
                zendesk.lorlavex.android.a_2 lorlaVex = (zendesk.lorlavex.android.a_2) this.fifthProvider.get();
                SupportIdentity supportIdentity = (SupportIdentity) this.firstProvider.get();
                return new Zendesk(supportSettings, scope, eventDispatcher, lorlaVex, supportIdentity);
            }
        }
    }
}
