package com.talvario.cmtutility.api.utils.unit

/**
 * Unit converter constants
 */
object UnitConverterConstants {

    /**
     * Preference unit key
     */
    const val PREFERENCES_UNIT = "distance_unit"

    /**
     * Miles unit key
     */
    const val MILES = "mi"

    /**
     * Kilometers unit key
     */
    const val KILOMETERS = "km"
}
