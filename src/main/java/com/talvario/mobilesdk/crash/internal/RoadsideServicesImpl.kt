/*
 * Exposes the init-awaiting EMS and tow services as roadside services.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices

internal class RoadsideServicesImpl(
    override val emsService: InitAwaitEmsService,
    override val towService: InitAwaitTowService
) : RoadsideServices
