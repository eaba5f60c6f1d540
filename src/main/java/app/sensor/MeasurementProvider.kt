package app.sensor

import app.migration.Migration

interface MeasurementProvider {
    /**
     * Supplies the list of Migration entries.
     */
    fun getMeasurements(): List<Migration>
}
