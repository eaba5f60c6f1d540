/*
 * Room insertion adapter that writes CrashPollingConfigurationEntity rows to
 * crashPollingConfiguration. OR REPLACE overwrites a row that conflicts on a unique key instead of
 * failing the insert.
 */
package com.talvario.mobilesdk.crash.internal;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity;

public final class CrashPollingConfigurationInsertionAdapter extends androidx.room.EntityInsertionAdapter {

    public CrashPollingConfigurationInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `crashPollingConfiguration` (`state`,`intervalInMillis`,`maxTimeInMillis`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(@NonNull final androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull final Object value) {
        final CrashPollingConfigurationEntity entity = (CrashPollingConfigurationEntity) value;
        // Bind indexes follow the column list: state at 1, the interval at 2, the maximum time at
        // 3. Reordering either side swaps the stored values.
        statement.bindString(1, entity.state);
        statement.bindLong(2, entity.intervalInMillis);
        statement.bindLong(3, entity.maxTimeInMillis);
    }
}
