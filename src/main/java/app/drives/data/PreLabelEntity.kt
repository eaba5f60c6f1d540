/*
 * Records a ClassificationLabel at a timestamp, with id defaulting to 0.
 */
package app.drives.data

import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel

data class PreLabelEntity(
    val id: Int = 0,
    val timestamp: Long,
    val classificationLabel: ClassificationLabel
)
