/*
 * Groups the EMS and tow request services behind one object.
 */
package com.talvario.mobilesdk.crash.api.roadside

public interface RoadsideServices {
    public val emsService: EmsService
    public val towService: TowService
}
