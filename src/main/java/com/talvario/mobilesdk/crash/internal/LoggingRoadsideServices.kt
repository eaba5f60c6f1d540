/*
 * Decorates a RoadsideServices delegate by passing its EMS and tow services through
 * caller-supplied wrapping functions.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.TowService

internal class LoggingRoadsideServices(
    private val delegate: RoadsideServices,
    private val emsServiceLogger: (delegate: EmsService) -> EmsService,
    private val towServiceLogger: (delegate: TowService) -> TowService,
) : RoadsideServices {

    /**
     * The getter runs the wrapper on every read, so each access builds a new wrapped instance.
     */
    override val emsService: EmsService
        get() = emsServiceLogger(delegate.emsService)

    override val towService: TowService
        get() = towServiceLogger(delegate.towService)
}
