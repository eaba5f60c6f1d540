/*
 * Runs one configuration fetch as a WorkManager job. It fails at once if the SDK is not
 * initialized. Otherwise it asks the ConfigFetcher for the application context to fetch, and turns
 * the result into a retry or a success.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ConfigFetchWorker extends Worker {

    public ConfigFetchWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w("ConfigFetchWorker", "SDK is not initialized");
            return ListenableWorker.Result.failure();
        }
        // The flag defaults to false, so work enqueued without it is logged as single-shot.
        boolean isSingleShot = !getInputData().getBoolean("CONFIG_FETCH_IS_REPEATING_KEY", false);
        CLog.i("ConfigFetchWorker", "doWork singleshot = " + isSingleShot + " with Work id = " + getId());
        ConfigFetchResult result = ConfigFetcher.get(getApplicationContext()).fetchConfig();
        final String tag = "ConfigFetchWorker";
        CLog.i(tag, "Config fetch result: " + result.toString());
        // Only a result flagged for retry asks WorkManager to reschedule; every other result
        // counts as success.
        return result.retry ? ListenableWorker.Result.retry() : ListenableWorker.Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CLog.i("ConfigFetchWorker", "stopped Worker with id = " + getId());
    }

}
