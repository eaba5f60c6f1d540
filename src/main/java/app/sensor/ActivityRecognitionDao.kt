/*
 * Declares the storage contract for ActivityRecognitionData on top of RecordStore. insert is a
 * plain blocking call, while insertAll, getRange and deleteRange suspend and need a coroutine.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData

interface ActivityRecognitionDao : RecordStore<ActivityRecognitionData> {
    override fun insert(vararg t: ActivityRecognitionData)

    override suspend fun insertAll(list: List<ActivityRecognitionData>)

    override suspend fun getRange(from: Long, to: Long): List<ActivityRecognitionData>

    override suspend fun deleteRange(from: Long, to: Long)

}
