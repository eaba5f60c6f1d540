/*
 * Wraps a TowService so that each requestTow call runs inside slogged with the api logger. The log
 * records the method name and the arguments as strings.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.TowService
import com.talvario.mobilesdk.internalcoreapi.internal.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.internal.slogged

internal class TowServiceLogger(
    private val delegate: TowService,
    private val apiLogger: CmtApiLogger
): TowService {

    /**
     * toString turns null arguments into the text "null", so the logged map never holds null
     * values.
     */
    override suspend fun requestTow(
        crashId: String?,
        extras: Map<String, Any>?
    ) = slogged(apiLogger,
        "requestTow",
        mapOf("crashId" to crashId.toString(), "extras" to extras.toString())
    ) {
        delegate.requestTow(crashId, extras)
    }

}
