/*
 * Runs periodically while the device charges to nudge background trip detection and Bluetooth
 * scanning. schedule registers this worker as unique periodic work under TAG, and WorkManager
 * later calls doWork on a background thread. doWork exits early when the SDK is uninitialized, the
 * user is unauthenticated or CmtService is already running. Otherwise it pokes BgTripReceiver,
 * restarts Bluetooth scanning if its interval has elapsed, and refreshes the distraction Bluetooth
 * monitor.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.StateFlow;

public class BatteryChargingWorker extends Worker {

    private static String TAG = "BatteryChargingWorker";

    public BatteryChargingWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static EnqueuedWorkRequest schedule(WorkManager workManager) {
        CLog.i(TAG, "scheduleRecurring");

        PeriodicWorkRequest scanWorkRequest;

        PeriodicWorkRequest.Builder workerBuilder = new PeriodicWorkRequest.Builder(BatteryChargingWorker.class, 30, TimeUnit.MINUTES);
        workerBuilder.addTag(TAG);
        // Linear backoff: a retried attempt waits 20 minutes times the attempt count, for example
        // 20, then 40, then 60 minutes.
        workerBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 20, TimeUnit.MINUTES);
        // Only run while the device is charging; no network needed
        workerBuilder.setConstraints(new Constraints(NetworkType.NOT_REQUIRED, true, false, false, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet<>())));
        scanWorkRequest = workerBuilder.build();

        // KEEP leaves an already scheduled work named TAG untouched and drops this request, so
        // repeated calls never stack duplicate jobs or reset the period.
        Operation id = workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, scanWorkRequest);

        EnqueuedWorkRequest w = new EnqueuedWorkRequest(scanWorkRequest.getId(), id);
        return w;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        // WorkManager can start this in a process where the SDK was never initialized, so this
        // exits before any SdkComponentImpl access.
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return new ListenableWorker.Result.Failure();
        }

        CLog.i(TAG, "doWork");
        try {
            CoreEnv env = new DefaultCoreEnv(getApplicationContext());

            if (!SdkComponentImpl.getInstance().getUserManager().isAuthenticated()) {
                CLog.w(TAG, "User is not authenticated");
                // An unauthenticated user is a normal state, so the run reports success rather
                // than failure.
                return new ListenableWorker.Result.Success();
            }
            CLog.v(TAG, "Checking services");
            DeviceInfoProvider.get(env).check(TAG);

            StateFlow<Boolean> isRunning = SdkComponentImpl.getInstance().getFgsStateRepository().isRunning();
            // The unboxing cast throws on a null value, and the catch below turns that into
            // Failure.
            boolean serviceRunning = (boolean) isRunning.getValue();
            if (serviceRunning) {
                CLog.v(TAG, "CmtService already running");
                return new ListenableWorker.Result.Success();
            }

            // poke throttles itself, so frequent worker runs trigger at most one bootstrap per
            // five minutes of uptime.
            BgTripReceiver.poke(TAG, getApplicationContext());

            SdkComponentImpl.getInstance().getBtScanBootstrapper().restartIfElapsed(BtScanRestart.BATTERY_CHARGING);

            DistractionBtMonitor.get(env.getContext()).refresh();
        } catch (Exception ex) {
            // Any exception from the steps above is logged and ends the run as Failure, and the
            // remaining steps in the try block are skipped.
            CLog.e(TAG, ex.getMessage(), ex);
            return new ListenableWorker.Result.Failure();
        }
        return new ListenableWorker.Result.Success();
    }
}
