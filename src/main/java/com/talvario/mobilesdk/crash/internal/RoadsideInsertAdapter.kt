/*
 * Acts as one Room insertion adapter for two DAOs, choosing the SQL and the binding by the runtime
 * type of owner. Room prepares the statement from createQuery and calls bind for each entity. For
 * that reason the placeholder order in each query must match the bind indexes.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceEntity
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceRequestEntity

/**
 * The public constructors limit owner to the two DAO types, so the else branch in createQuery
 * serves only RoadsideServiceDaoImpl.
 */
internal class RoadsideInsertAdapter private constructor(
    private val owner: Any,
    database: com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl
) : EntityInsertionAdapter<Any>(database) {

    /**
     * The cast to Any selects the private constructor rather than this one.
     */
    constructor(owner: RoadsideServiceRequestDaoImpl, database: CrashDatabase_Impl) : this(owner as Any, database)

    constructor(owner: RoadsideServiceDaoImpl, database: CrashDatabase_Impl) : this(owner as Any, database)

    override fun createQuery(): String {
        // Example: with a RoadsideServiceDaoImpl owner the else branch applies, giving the
        // available-services insert, where nullif turns an id of 0 into NULL.
        return when (owner) {
            is RoadsideServiceRequestDaoImpl -> {
                "INSERT OR REPLACE INTO `roadside_service_requests` (`id`,`type`,`crashId`,`extras`) VALUES (?,?,?,?)"
            }
            else -> {
                "INSERT OR REPLACE INTO `roadside_available_services` (`id`,`name`) VALUES (nullif(?, 0),?)"
            }
        }
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (owner) {
            is RoadsideServiceRequestDaoImpl -> {
                (entity as RoadsideServiceRequestEntity).apply {
                    statement.bindString(1, requestId)
                    owner.typeConverter.apply {
                        val typeLabel = type.label
                        // A null label binds NULL to the type column.
                        if (typeLabel == null) statement.bindNull(2) else statement.bindString(2, typeLabel)
                    }
                    val crashIdValue = crashId
                    if (crashIdValue == null) statement.bindNull(3) else statement.bindString(3, crashIdValue)
                    // params fills the extras column.
                    statement.bindString(4, params)
                }
            }
            is RoadsideServiceDaoImpl -> {
                (entity as RoadsideServiceEntity).apply {
                    // nullif in the query stores an id of 0 as NULL.
                    statement.bindLong(1, id)
                    owner.converter.apply {
                        // The label is read with owner.converter as receiver and goes to the name
                        // column, bound as NULL when absent.
                        val nameLabel = type.label
                        if (nameLabel == null) statement.bindNull(2) else statement.bindString(2, nameLabel)
                    }
                }

            }
        }
    }
}
