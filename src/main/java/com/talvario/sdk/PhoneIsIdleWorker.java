/*
 * A WorkManager worker whose doWork does nothing and always returns success, so every run finishes
 * at once without a retry.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

@Deprecated
public class PhoneIsIdleWorker extends Worker {

    public PhoneIsIdleWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        return ListenableWorker.Result.success();
    }
}
