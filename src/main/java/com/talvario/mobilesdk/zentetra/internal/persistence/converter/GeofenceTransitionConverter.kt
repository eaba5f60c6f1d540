/*
 * Turns a stored geofence transition string back into its enum constant through a map built once
 * per converter, when the converter is constructed.
 */
package com.talvario.mobilesdk.zentetra.internal.persistence.converter

import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTransitionEntity

class GeofenceTransitionConverter {

    /**
     * A null input, or a string that matches no constant's value, gives null.
     */
    fun fromValue(value: String?): GeofenceTransitionEntity? = value?.let(lookup)

    // Maps each stored string value back to its enum constant
    val lookup: (String) -> GeofenceTransitionEntity? = run {
        val index: Map<String, GeofenceTransitionEntity> =
            GeofenceTransitionEntity.values().map { it.value to it }.toMap()
        return@run { key: String -> index[key] }
    }
}
