/*
 * Immutable record of one roadside service request, optionally tied to a crash.
 */
package com.talvario.mobilesdk.crash.api.roadside.model

public data class RoadsideServiceRequest ( val id : String, val type : RoadsideServiceType, val crashId : String?, val extras : Map < String , Any > )
