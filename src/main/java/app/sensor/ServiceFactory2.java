/*
 * Dagger factory that serves fourteen different bindings from one class: the variant chosen at
 * construction decides which object get() builds and what types the two providers must yield. Each
 * get() call resolves the providers it needs and returns a new object, so nothing is cached here.
 * A provider of the wrong type for the variant throws ClassCastException only when get() runs.
 */
package app.sensor;

import dagger.internal.Factory;

import android.content.Context;

import app.di2.DataConverter;

import drareria.DrareRiaIdProvider;
import drareria.RoadsideService.DrareRiaMode;

import com.google.gson.Gson;

public final class ServiceFactory2 implements Factory {
    // Selects which of the merged factories get() runs.
    public final int variant;
    public final dagger.internal.Provider firstProvider;
    public final dagger.internal.Provider secondProvider;

    /**
     * The int is stored unchecked; values 0 to 12 pick their own cases, and every other value,
     * including 13 and negatives, builds a ConfigFlowMapper.
     */
    public ServiceFactory2(dagger.internal.Provider firstProvider, dagger.internal.Provider secondProvider, int i) {
        this.variant = i;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // In each case that resolves both slots, firstProvider is resolved before
                // secondProvider, so provider side effects follow that order.
                LifecycleActions lifecycleActions = (LifecycleActions) this.firstProvider.get();
                DispatcherProvider dispatcherProvider = (DispatcherProvider) this.secondProvider.get();
                return new TickFileUploadTask(lifecycleActions, dispatcherProvider);
            case 1:
                WifiSnapshotSource wifiReader = (WifiSnapshotSource) this.firstProvider.get();
                DrareRiaStore recordingManager = (DrareRiaStore) this.secondProvider.get();
                return new WifiScanCollector(wifiReader, recordingManager);
            case 2:
                // Both slots must yield Gson; whether they are the same instance depends on the
                // providers, and TupleSerializer receives them in slot order.
                Gson gson = (Gson) this.firstProvider.get();
                Gson gson2 = (Gson) this.secondProvider.get();
                return new TupleSerializer(gson, gson2);
            case 3:
                Availability permissionDelegate = (Availability) this.firstProvider.get();
                PermissionChecker permissionChecker = (PermissionChecker) this.secondProvider.get();
                return new BluetoothConnectGate(permissionDelegate, permissionChecker);
            case 4:
                SensorWindowSource screenStateWrapper = (SensorWindowSource) this.firstProvider.get();
                TimestampedState filterEngineTimeProvider = (TimestampedState) this.secondProvider.get();
                return new ScreenAwareFlowProvider(screenStateWrapper, filterEngineTimeProvider);
            case 5:
                DrareRiaStore recordingManager2 = (DrareRiaStore) this.firstProvider.get();
                DrareRiaMode drareRiaStateSource = (DrareRiaMode) this.secondProvider.get();
                return new RecordingStateHolder(recordingManager2, drareRiaStateSource);
            case 6:
                DrareRiaIdProvider drareRiaIdProvider = (DrareRiaIdProvider) this.firstProvider.get();
                UploadApi uploadApi = (UploadApi) this.secondProvider.get();
                return new FileUploader(drareRiaIdProvider, uploadApi);
            case 7:
                DrareRiaStore recordingManager3 = (DrareRiaStore) this.firstProvider.get();
                StateLogger logger2 = (StateLogger) this.secondProvider.get();
                return new DebugStateReporter(recordingManager3, logger2);
            case 8:
                SensorFlowFactory sensorProvider = (SensorFlowFactory) this.firstProvider.get();
                // DataConverter is built here with its no-argument constructor on every call
                // rather than injected, so RotationCollector, like the SensorDataMapper of case
                // 12, gets its own converter.
                DataConverter dataConverter = new DataConverter();
                TimeProvider timeProvider2 = (TimeProvider) this.secondProvider.get();
                return new RotationCollector(sensorProvider, dataConverter, timeProvider2);
            case 9:
                UploadContextProvider2 uploadContextProvider2 = (UploadContextProvider2) this.firstProvider.get();
                BatchUploader batchUploader = (BatchUploader) this.secondProvider.get();
                return new UploadChunkAssembler(uploadContextProvider2, batchUploader);
            case 10:
                DispatcherProvider dispatcherProvider2 = (DispatcherProvider) this.secondProvider.get();
                // firstProvider is handed over unresolved, so DataStoreWriter decides when or
                // whether to call get() on it; only secondProvider is resolved here.
                return new DataStoreWriter(this.firstProvider, dispatcherProvider2);
            case 11:
                // Case 11 needs a Context provider in the first slot and a ServiceStartRetry
                // provider in the second.
                Context context = (Context) this.firstProvider.get();
                ServiceStartRetry serviceStartRetry = (ServiceStartRetry) this.secondProvider.get();
                return new ForegroundServiceStarter(context, serviceStartRetry);
            case 12:
                SensorFlowFactory sensorProvider2 = (SensorFlowFactory) this.firstProvider.get();
                DataConverter dataConverter2 = new DataConverter();
                TimeProvider timeProvider22 = (TimeProvider) this.secondProvider.get();
                return new SensorDataMapper(sensorProvider2, dataConverter2, timeProvider22);
            default:
                // The first slot must yield a StepCounter and the second a TimestampedState, the
                // same second type as case 4.
                StepCounter phoneWrapper = (StepCounter) this.firstProvider.get();
                TimestampedState filterEngineTimeProvider2 = (TimestampedState) this.secondProvider.get();
                return new ConfigFlowMapper(phoneWrapper, filterEngineTimeProvider2);
        }
    }
}
