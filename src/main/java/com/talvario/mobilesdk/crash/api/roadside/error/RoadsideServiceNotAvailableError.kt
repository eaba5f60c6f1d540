package com.talvario.mobilesdk.crash.api.roadside.error

import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType

/**
 * The server offers no such service (for this crash).
 */
public class RoadsideServiceNotAvailableError(public val type: RoadsideServiceType) :
    Exception("Roadside service not available: $type")
