/*
 * Re-declares RecordStore's bulk insert and its read and delete by time range for InfractionData,
 * and adds a vararg way to add infractions.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData

internal interface InfractionStore :
    RecordStore<InfractionData> {
    override suspend fun insertAll(infractions: List<InfractionData>)

    override suspend fun deleteRange(
        startTime: Long,
        endTime: Long,
    )

    override suspend fun getRange(
        startTime: Long,
        endTime: Long,
    ): List<InfractionData>

    fun addInfractions(vararg infraction: InfractionData)
}
