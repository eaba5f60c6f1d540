package concurrency.sync

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

/*
 * @param permits number of permits
 * @param acquiredPermits number of permits that are already acquired
 */
internal class SemaphoreImpl(
    permits: Int, acquiredPermits: Int
) : SemaphoreAndMutexImpl(permits, acquiredPermits), Semaphore2
