/*
 * Requests a tow through the roadside repository, then refreshes the crash manager; if
 * requestService throws, the refresh is skipped.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.TowService
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType

internal class TowServiceImpl(
    private val crashManager: RepositoryCrashManager,
    private val repository: RoadsideRepositoryImpl
) : TowService {

    override suspend fun requestTow(
        userNote: String?,
        extras: Map<String, Any>?
    ) {
        // userNote is passed as crashId, and null extras become an empty map.
        repository.requestService(
            serviceType = RoadsideServiceType.TOW,
            crashId = userNote,
            optional = extras ?: emptyMap()
        )
        crashManager.refresh()
    }
}
