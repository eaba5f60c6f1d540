package com.talvario.mobilesdk.core.internal.database;

import androidx.room.RoomDatabase;

import com.talvario.mobilesdk.core.internal.DeviceIdStore;
import com.talvario.mobilesdk.core.internal.SessionTokenDao;

/**
 * The encrypted core database {@code cmt_mobile_api_core.db} (SQLCipher); since the move to
 * {@link UnencryptedCoreDatabase} only the migrations read it.
 */
public abstract class CoreDatabase extends RoomDatabase {

    public abstract SessionTokenDao getSessionTokenDao();

    public abstract InstallIdDao getInstallIdDao();

    public abstract DeviceIdStore getDeviceIdDao();
}
