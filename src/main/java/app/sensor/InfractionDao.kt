package app.sensor

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

/**
 * DAO for infraction data in the database.
 */
public class InfractionDao(@JvmField public val database: DrareRiaDatabase_Impl) : InfractionStore {
    @JvmField
    public val insertAdapter: InsertionAdapter = InsertionAdapter(database, 3)

    @JvmField
    public val entityAdapter: SensorDataDeletionAdapter = SensorDataDeletionAdapter(database, 1)

    @JvmField
    public val sharedStatement: SharedStatement = SharedStatement(database, 3)

    /**
     * Inserts a list of infraction data into the database.
     *
     * @param list the list of infraction data to insert.
     */
    override suspend fun insertAll(list: List<InfractionData>) {
        val callable = QueryCallable(this, list, 5)
        CoroutinesRoom.execute(database, true, callable)
    }

    override suspend fun deleteRange(from: Long, to: Long) {
        val callable = RangeCallable(this, from, to, 4)
        CoroutinesRoom.execute(database, true, callable)
    }

    /**
     * Retrieves up to [limit] infraction records whose time is before [timestamp].
     *
     * @param limit the maximum number of records to retrieve.
     * @param timestamp the exclusive upper bound of the record time.
     * @return a list of infraction data.
     */
    override suspend fun getRange(limit: Long, timestamp: Long): List<InfractionData> {
        // The 2 matches the two placeholders. Bind indexes start at 1: timestamp is bound first,
        // then limit. The strict < leaves out records whose time equals timestamp.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM InfractionData WHERE time_unix_epoch < ? LIMIT ?", 2)
        query.bindLong(1, timestamp)
        query.bindLong(2, limit)
        val signal = CancellationSignal()
        val callable = ArgumentCallable(this, 7, query)
        return CoroutinesRoom.execute(database, false, signal, callable) as List<InfractionData>
    }

    override fun addInfractions(vararg infraction: InfractionData) = insert(*infraction)

    override fun insert(vararg datas: InfractionData) {
        val db: RoomDatabase = database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        // s() is reached only if insert returns normally. l() in the finally block runs even when
        // insert throws.
        try {
            insertAdapter.insert(datas)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
