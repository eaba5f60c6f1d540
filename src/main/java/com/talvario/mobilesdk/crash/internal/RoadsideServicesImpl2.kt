/*
 * Bundles the EMS and tow service implementations behind the RoadsideServices interface.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices

internal class RoadsideServicesImpl2(
    override val emsService: EmsServiceImpl,
    override val towService: TowServiceImpl,
) : RoadsideServices
