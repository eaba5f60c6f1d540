/*
 * Enumerates the roadside services offered: emergency medical services and towing.
 */
package com.talvario.mobilesdk.crash.api.roadside.model

public enum class RoadsideServiceType {
    EMS, TOW
}
