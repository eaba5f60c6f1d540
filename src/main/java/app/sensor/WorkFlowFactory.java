/*
 * Dagger factory that builds an upload scheduler from a WorkManager and a CoroutineScope: variant
 * 0 builds an UploadScheduler and every other value a TickUploadScheduler.
 */
package app.sensor;

import dagger.internal.Factory;

import androidx.work.WorkManager;



public final class WorkFlowFactory implements Factory {
    // Selects which scheduler get() builds.
    public final int variant;
    /**
     * Must yield a CoroutineScope, while workManagerProvider must yield a WorkManager; both are
     * resolved anew on each get() call.
     */
    public final dagger.internal.Provider dispatcherProvider;
    public final ContextProvider workManagerProvider;

    public WorkFlowFactory(ContextProvider workManagerProvider, dagger.internal.Provider dispatcherProvider, int i) {
        this.variant = i;
        this.workManagerProvider = workManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0: {
                WorkManager wm2 = (WorkManager) this.workManagerProvider.get();
                kotlinx.coroutines.CoroutineScope dispatcher = (kotlinx.coroutines.CoroutineScope) this.dispatcherProvider.get();
                return new UploadScheduler(wm2, dispatcher);
            }
            default: {
                WorkManager wm2 = (WorkManager) this.workManagerProvider.get();
                kotlinx.coroutines.CoroutineScope dispatcher = (kotlinx.coroutines.CoroutineScope) this.dispatcherProvider.get();
                return new TickUploadScheduler(wm2, dispatcher);
            }
        }
    }
}
