/*
 * Saves heartbeat records through the database's heartbeat DAO and reads them back, clearing the
 * stored ones after each read. Errors are logged and swallowed, so a failed save is silent and a
 * failed load yields an empty list.
 */
package app.sensor

import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase

/**
 * An implementation of [HeartbeatStore] for storing [HeartbeatData] through a database.
 */
class HeartbeatDataStore(
    val databaseProvider: Provider<*>,
) : HeartbeatRepository {
    /**
     * Resolved on first use, so the database is not obtained until a save or load runs. The
     * provider's value must be a DrareRiaDatabase or the cast throws.
     */
    private val dao by lazy { (databaseProvider.get() as DrareRiaDatabase).heartbeatDao() }

    override suspend fun saveHeartbeats(heartbeats: List<HeartbeatData>) {
        try {
            dao.insertAll(heartbeats)
        } catch (t: Throwable) {
            CompositeLogger.logError(this::class.java.simpleName, "Database delete failure", mapOf("data_type" to "HeartbeatData"), t)
        }
    }

    override suspend fun loadHeartbeats(): List<HeartbeatData> {
        try {
            return dao.getAllHeartbeats().also { dao.clearHeartbeats() }
        } catch (t: Throwable) {
            CompositeLogger.logError(this::class.java.simpleName, "Database read failure", mapOf("data_type" to "HeartbeatData"), t)
        }
        return emptyList()
    }
}
