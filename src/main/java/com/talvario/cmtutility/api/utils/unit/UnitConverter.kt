package com.talvario.cmtutility.api.utils.unit

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

/**
 * Interface to get and set the unit of measurement
 * - Note: Can be both KILOMETERS and MILES
 */
@ExperimentalCoroutinesApi
interface UnitConverter {

    /**
     * Distance unit flow object
     */
    val distanceUnitFlow: Flow<String>

    /**
     * Distance unit
     */
    val distanceUnit: Flow<String>

    /**
     * Is distance in miles
     *
     * @return true if [distanceUnit] is [UnitConverterConstants.MILES]
     */
    suspend fun isDistanceInMiles(): Boolean

    /**
     * Set distance unit
     *
     * @param value Unit of measurement
     */
    fun setUnit(value: String)
}
