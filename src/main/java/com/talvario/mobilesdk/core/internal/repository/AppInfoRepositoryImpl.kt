/*
 * Persists two string values for the key-value contract: store and retrieveAlias share one
 * install-id database row, while storeAlias and retrieve share the session-id data store.
 */
package com.talvario.mobilesdk.core.internal.repository

import com.talvario.mobilesdk.core.internal.KeyValueStore
import com.talvario.mobilesdk.core.internal.SessionIdStore
import com.talvario.mobilesdk.core.internal.database.InstallIdDao
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity

import kotlinx.coroutines.flow.firstOrNull

internal class AppInfoRepositoryImpl(
    private val installIdDao: InstallIdDao,
    private val deviceIdDataStore: SessionIdStore
) : KeyValueStore {

    override suspend fun retrieve(): String? {
        // Takes only the first emitted id, and yields null when the flow completes without
        // emitting.
        return deviceIdDataStore.sessionIds().firstOrNull()
    }

    override suspend fun store(keyValue: String) {
        // Fixed id 1 makes every call target the same row.
        installIdDao.replace(InstallIdEntity(installId = keyValue, id = 1))
    }

    override suspend fun storeAlias(auxiliaryValue: String) {
        deviceIdDataStore.storeSessionId(auxiliaryValue)
    }

    override suspend fun retrieveAlias(): String? {
        return installIdDao.getInstallId()?.installId
    }
}
