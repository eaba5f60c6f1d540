/*
 * Supplies a device identifier and an install identifier, each read from a KeyValueStore and
 * created when missing. All three public methods take one shared Mutex and run store access on the
 * IO dispatcher, so their read-then-generate steps never interleave.
 */
package com.talvario.mobilesdk.core.internal.appinfo

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.AsyncStringProvider
import com.talvario.mobilesdk.core.internal.KeyValueStore
import com.talvario.mobilesdk.util.internal.CoroutineDispatchers
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class AppInfoManagerImpl(
    val dispatchers: CoroutineDispatchers,
    private val repository: KeyValueStore,
    private val deviceIdFactory: AsyncStringProvider
) : AppInfoManager {

    // maintain a single mutex for the methods that are mutually exclusive
    private val mutex = Mutex()

    override suspend fun deviceId(): String = withContext(dispatchers.ioDispatcher) {
        mutex.withLock {
            // A non-null retrieve() result is returned as is. Only null calls the device-ID
            // factory.
            repository.retrieve() ?: generateDeviceId()
        }
    }

    override suspend fun installId(): String = withContext(dispatchers.ioDispatcher) {
        mutex.withLock {
            // A missing alias produces a random UUID, which is written with store() before it is
            // returned.
            repository.retrieveAlias() ?: withContext(dispatchers.ioDispatcher) {
                UUID.randomUUID().toString().also {
                    repository.store(it)
                }
            }
        }
    }

    override suspend fun regenerateInstallId() {
        // The lock is taken before switching dispatcher. The new UUID is written while no other ID
        // method runs, and it is not returned.
        mutex.withLock {
            withContext(dispatchers.ioDispatcher) {
                UUID.randomUUID().toString().also { repository.store(it) }
            }
        }
    }

    // ALWAYS call inside mutex.withLock
    private suspend fun generateDeviceId(): String {
        // Runs while the caller holds the lock.
        return deviceIdFactory.fetchString().also {
            repository.storeAlias(it)
        }
    }
}
