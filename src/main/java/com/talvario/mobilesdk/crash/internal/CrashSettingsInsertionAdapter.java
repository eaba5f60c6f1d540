/*
 * Room insertion adapter that writes CrashSettingsEntity rows to crashSettings, replacing any row
 * with the same key. Both nullable Boolean flags are stored as SQLite integers: true as 1, false
 * as 0, null as NULL.
 */
package com.talvario.mobilesdk.crash.internal;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.talvario.mobilesdk.crash.internal.database.model.CrashSettingsEntity;

public final class CrashSettingsInsertionAdapter extends androidx.room.EntityInsertionAdapter {

    public CrashSettingsInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `crashSettings` (`id`,`isEnabledForAccount`,`isEnabledForDevice`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(@NonNull final androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull final Object value) {
        final CrashSettingsEntity entity = (CrashSettingsEntity) value;
        statement.bindLong(1, entity.id);
        final Boolean enabledForAccount = entity.isEnabledForAccount;
        final Integer tmpInt1;
        // Null must become bindNull rather than 0 so an unset flag stays distinct from false. For
        // example, id 1 with account true and device null binds 1, 1, NULL.
        if (enabledForAccount == null) {
            tmpInt1 = null;
        } else {
            tmpInt1 = enabledForAccount.booleanValue() ? 1 : 0;
        }
        if (tmpInt1 == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, tmpInt1.intValue());
        }
        final Boolean enabledForDevice = entity.isEnabledForDevice;
        Integer tmpInt2 = null;
        // Same mapping as the account flag, written with the null check inverted.
        if (enabledForDevice != null) {
            tmpInt2 = enabledForDevice.booleanValue() ? 1 : 0;
        }
        if (tmpInt2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, tmpInt2.intValue());
        }
    }
}
