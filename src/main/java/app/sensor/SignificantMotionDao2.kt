/*
 * Specializes RecordStore for SignificantMotionData. It re-declares the suspending batch insert,
 * range delete and limited range read, plus a blocking vararg insert. All element types are fixed
 * to SignificantMotionData.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData

interface SignificantMotionDao2 :
    RecordStore<SignificantMotionData> {
    override suspend fun insertAll(locationData: List<SignificantMotionData>)

    override suspend fun deleteRange(startUnixEpoch: Long, endUnixEpoch: Long)

    override suspend fun getRange(
        limit: Long,
        signature: Long,
    ): List<SignificantMotionData>

    override fun insert(vararg locationData: SignificantMotionData)
}
