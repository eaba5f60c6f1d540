/*
 * Narrows the generic record store to location data, redeclaring bulk and vararg inserts plus read
 * and delete over a start/end range.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData

interface LocationDataStore : RecordStore<LocationData> {
    override suspend fun insertAll(records: List<LocationData>)
    override fun insert(vararg entities: LocationData)
    override suspend fun deleteRange(start: Long, end: Long)
    override suspend fun getRange(start: Long, end: Long): List<LocationData>
}
