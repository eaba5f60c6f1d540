/*
 * Converts a stored crash database row into the in-memory InternalCrash model, field by field in
 * constructor order.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.talvario.mobilesdk.crash.internal.database.model.CrashEntity
import com.talvario.mobilesdk.util.internal.jsonToMap
import org.json.JSONObject

internal fun CrashEntity.toCrashModel(): InternalCrash {
    // A null latLng stays null. extraFields is wrapped in a JSONObject and turned into a map by
    // jsonToMap.
    return InternalCrash(
        crashId,
        confirmed.toCrashConfirmation(),
        latLng?.let { LatLng(it.latitude, it.longitude) },
        time,
        accidentStateUpdatedAt,
        confirmationEndTime,
        correlationId,
        JSONObject(extraFields).jsonToMap(),
    )
}
