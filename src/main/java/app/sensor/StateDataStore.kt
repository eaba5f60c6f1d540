/*
 * Storage for StateData records: bulk insert, read and delete between two Long bounds, and a
 * varargs save.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData

interface StateDataStore : RecordStore<StateData> {

    override suspend fun insertAll(list: List<StateData>)

    override suspend fun deleteRange(from: Long, to: Long)

    override suspend fun getRange(from: Long, to: Long): List<StateData>

    fun saveStates(vararg data: StateData)
}
