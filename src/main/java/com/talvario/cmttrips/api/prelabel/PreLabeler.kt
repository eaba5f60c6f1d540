package com.talvario.cmttrips.api.prelabel

import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel

/**
 * Interface for managing the labeling of trips with specific transportation modes.
 *
 * Provides methods for creating labels and processing all available trips to apply those labels.
 */
interface PreLabeler {

    /**
     * Creates or assigns a label to trips based on specified transportation mode.
     *
     * @param label The transportation mode to assign to relevant trips.
     */
    suspend fun create(label: ClassificationLabel)

    /**
     * Executes the process of applying labels to all trips.
     */
    suspend fun processAll()
}
