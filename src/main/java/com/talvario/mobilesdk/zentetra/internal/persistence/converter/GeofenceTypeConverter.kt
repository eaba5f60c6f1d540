package com.talvario.mobilesdk.zentetra.internal.persistence.converter

import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity

class GeofenceTypeConverter {

    // Maps each stored string value back to its enum constant
    val lookup: (String) -> GeofenceTypeEntity? = run {
        // The index is built once per instance. Unknown strings and duplicate values behave as in
        // GeofenceTransitionConverter.
        val index: Map<String, GeofenceTypeEntity> =
            GeofenceTypeEntity.values().map { it.value to it }.toMap()
        return@run { key: String -> index[key] }
    }
}
