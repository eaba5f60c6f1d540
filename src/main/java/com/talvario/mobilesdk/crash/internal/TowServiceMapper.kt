/*
 * Adapts a TowService into a TowServiceLogger, giving each one a fresh logger from the factory
 * under the fixed tag "API.TowService".
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.TowService
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory

internal class TowServiceMapper(private val coreApi: ApiLoggerFactory) : (TowService) -> TowServiceLogger {

    override fun invoke(p1: TowService): TowServiceLogger {
        return TowServiceLogger(p1, coreApi.createLogger("API.TowService"))
    }

}
