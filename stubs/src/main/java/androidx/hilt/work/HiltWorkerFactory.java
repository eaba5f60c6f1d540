// Stand-in for androidx.hilt:hilt-work (not served): a WorkerFactory that builds each worker
// through the assisted factory registered under the worker's class name.
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

public final class HiltWorkerFactory extends WorkerFactory {
    private final Map<String, ? extends Provider<?>> workerFactories;

    public HiltWorkerFactory(Map<String, ? extends Provider<?>> workerFactories) {
        this.workerFactories = workerFactories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Provider<?> factory = workerFactories.get(workerClassName);
        if (factory == null) {
            // Not one of the app's injected workers: WorkManager's default factory builds it.
            return null;
        }
        return ((WorkerAssistedFactory<?>) factory.get()).create(appContext, workerParameters);
    }
}
