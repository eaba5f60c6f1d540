/*
 * Declares the Room database type from which callers obtain the crash and roadside DAOs;
 * CrashDatabase_Impl supplies the schema and one cached instance per getter. The companion object
 * is empty.
 */
package com.talvario.mobilesdk.crash.internal.database

import androidx.room.RoomDatabase
import com.talvario.mobilesdk.crash.internal.CrashDao
import com.talvario.mobilesdk.crash.internal.CrashPollingConfigurationDao
import com.talvario.mobilesdk.crash.internal.CrashSettingsDao
import com.talvario.mobilesdk.crash.internal.RoadsideDao
import com.talvario.mobilesdk.crash.internal.RoadsideForCrashDao
import com.talvario.mobilesdk.crash.internal.RoadsideServiceRequestDao
import com.talvario.mobilesdk.crash.internal.RoadsideServiceSource

internal abstract class CrashDatabase : RoomDatabase() {
    abstract fun getCrashSettingsDao(): CrashSettingsDao
    /**
     * Each getter's return type, not its name, tells which DAO it yields: this one returns
     * CrashPollingConfigurationDao and the last one returns RoadsideDao.
     */
    abstract fun getCrashEscalationDao(): CrashPollingConfigurationDao
    abstract fun getCrashDao(): CrashDao
    abstract fun getRoadsideServiceRequestDao(): RoadsideServiceRequestDao
    abstract fun getRoadsideServiceForCrashDao(): RoadsideForCrashDao
    abstract fun getRoadsideServiceDao(): RoadsideServiceSource
    abstract fun getCrashPollingConfigurationDao(): RoadsideDao

    companion object
}
