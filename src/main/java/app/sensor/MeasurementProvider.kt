/*
 * Supplies a list of Room database migrations through a single getter.
 */
package app.sensor

import androidx.room.migration.Migration

interface MeasurementProvider {
    fun getMeasurements(): List<Migration>
}
