/*
 * Sends a crash's location to the crash-assist accidents API on the default dispatcher, after
 * writing the current session info back to the provider.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.LatLngApiModel
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import java.util.UUID

internal class CrashLocationRepositoryImpl(
    val crashAssistService: CrashAssistAccidentsApi,
    val idProvider: SessionInfoProvider,
    val dispatchers: DefaultCoroutineDispatchers
) : CrashLocationUpdater {

    override suspend fun saveLocation(
        internalCrash: InternalCrash,
        location: LatLng
    ) {

        withContext(dispatchers.defaultDispatcher) {
            // Suspends until getSessionInfos emits once, then passes that value to
            // updateSessionInfo before the request is sent.
            val sessionInfoPair = idProvider.getSessionInfos().first()
            idProvider.updateSessionInfo(sessionInfoPair)

            // When the crash has no stored correlationId, each call generates a new random UUID,
            // and that UUID is not saved on the crash.
            val correlationId = internalCrash.correlationId ?: UUID.randomUUID().toString()
            val id = internalCrash.crashId

            val locationApiModel = LatLngApiModel(location.latitude, location.longitude)

            crashAssistService.updateAccidentLocation(correlationId, id, locationApiModel)
        }
    }
}
