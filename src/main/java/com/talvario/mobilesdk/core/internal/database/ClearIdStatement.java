/*
 * Room shared statement that empties a whole id table in one DELETE with no WHERE clause. The
 * table is fixed by the kind passed at construction, and DeviceIdDaoImpl builds it with kind 0.
 */
package com.talvario.mobilesdk.core.internal.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearIdStatement extends SharedSQLiteStatement {

    // 0: clears device_id, any other kind clears install_id
    public final int kind;
    public ClearIdStatement(final RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0: {
                return "DELETE FROM device_id";
            }
            case 1: {
                return "DELETE FROM install_id";
            }
            default: {
                return "DELETE FROM install_id";
            }
        }
    }
}
