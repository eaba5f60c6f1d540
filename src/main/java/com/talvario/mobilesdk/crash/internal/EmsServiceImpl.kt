/*
 * Requests emergency medical service through the roadside repository, then refreshes the crash
 * manager.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType

internal class EmsServiceImpl(
    val crashManager: RepositoryCrashManager,
    val repository: RoadsideRepositoryImpl
) : EmsService {

    override suspend fun requestEms(uploadMessage: String?, tags: Map<String, Any>?) {
        // Null tags become an empty map. The refresh runs only if this request does not throw.
        repository.requestService(RoadsideServiceType.EMS, uploadMessage, tags ?: emptyMap())
        crashManager.refresh()
    }
}
