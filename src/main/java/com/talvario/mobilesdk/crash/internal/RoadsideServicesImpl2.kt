package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices

/**
 * Plain holder; both services come from the caller.
 */
class RoadsideServicesImpl(
    override val emsService: EmsServiceImpl,
    override val towService: TowServiceImpl,
) : RoadsideServices
