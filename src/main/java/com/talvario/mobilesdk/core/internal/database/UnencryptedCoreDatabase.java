package com.talvario.mobilesdk.core.internal.database;

import androidx.room.RoomDatabase;

import com.talvario.mobilesdk.core.internal.SessionTokenDao;

/**
 * The core database {@code cmt_mobile_api_core_2.db}; the session token in it is encrypted row by
 * row (EncryptingSessionTokenDao) rather than by SQLCipher.
 */
public abstract class UnencryptedCoreDatabase extends RoomDatabase {

    public abstract SessionTokenDao getSessionTokenDao();

    public abstract InstallIdDao installIdDao();
}
