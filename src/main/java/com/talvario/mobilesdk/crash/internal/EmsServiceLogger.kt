/*
 * Wraps an EmsService so that each requestEms call runs through slogged with the given API logger,
 * under the name "requestEms".
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.internalcoreapi.internal.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.internal.slogged

internal class EmsServiceLogger(
    private val delegate: EmsService,
    private val apiLogger: CmtApiLogger
) : EmsService {
    override suspend fun requestEms(crashId: String?, extras: Map<String, Any>?) {
        // A null argument is logged as the text "null", so the map always holds both keys.
        slogged(
            apiLogger, "requestEms",
            mapOf(
                "crashId" to (crashId ?: "null"),
                "extras" to (extras?.toString() ?: "null")
            )
        ) {
            // The wrapped service gets the arguments unchanged.
            delegate.requestEms(crashId, extras)
        }
    }
}
