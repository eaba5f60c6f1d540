/*
 * Adapts an EmsService into an EmsServiceLogger, giving each one a fresh logger from the factory
 * under the fixed tag "API.EmsService".
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory

internal class EmsServiceMapper(private val coreApi: ApiLoggerFactory) : (EmsService) -> EmsServiceLogger {

    override fun invoke(p1: EmsService): EmsServiceLogger {
        return EmsServiceLogger(p1, coreApi.createLogger("API.EmsService"))
    }
}
