/*
 * Room insertion adapter that writes RoadsideServiceForCrashEntity rows into
 * roadside_available_services_for_crash, replacing a row on conflict.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceForCrashEntity

internal class RoadsideServiceForCrashInsertAdapter(
    private val __dao: RoadsideServiceForCrashDaoImpl,
    __db: CrashDatabase_Impl
) : EntityInsertionAdapter<RoadsideServiceForCrashEntity>(__db) {
    /**
     * nullif turns an id of 0 into NULL, so id 0 is written as NULL while id 5 is written as 5.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `roadside_available_services_for_crash` (`id`,`name`,`crashId`) VALUES (nullif(?, 0),?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: RoadsideServiceForCrashEntity) {
        statement.bindLong(1, entity.id)
        // The entity's type goes into the name column. If the converter returns null, SQL NULL is
        // bound.
        val _tmp: String? = __dao.typeConverter.roadsideServiceKindToString(entity.type)
        if (_tmp == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, _tmp)
        }
        statement.bindString(3, entity.crashId)
    }
}
