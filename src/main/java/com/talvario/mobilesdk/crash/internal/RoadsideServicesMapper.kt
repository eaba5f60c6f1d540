/*
 * Wraps RoadsideServices in LoggingRoadsideServices, handing it the injected EMS and tow mappers.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.TowService

internal class RoadsideServicesMapper(
    private val emsServiceMapper: (EmsService) -> EmsServiceLogger,
    private val towServiceMapper: (TowService) -> TowServiceLogger
) : (RoadsideServices) -> LoggingRoadsideServices {

    /**
     * The mapper functions themselves are passed, so turning individual services into loggers is
     * left to LoggingRoadsideServices.
     */
    override fun invoke(p1: RoadsideServices): LoggingRoadsideServices {
        return LoggingRoadsideServices(p1, emsServiceMapper, towServiceMapper)
    }
}
