/*
 * Record store for accelerometer samples, adding a suspending count and a vararg add.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData

internal interface AccelerometerBuffer :
    RecordStore<AccelerometerData> {
    suspend fun count(): Long

    fun add(vararg data: AccelerometerData)
}
