/*
 * Gives an Int index for a RecordedPhoneData and the RecordedPhoneData at an index.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedPhoneData

interface RecordedPhoneDataStore {
    fun indexOf(data: RecordedPhoneData): Int
    fun getPhoneData(index: Int): RecordedPhoneData
}
