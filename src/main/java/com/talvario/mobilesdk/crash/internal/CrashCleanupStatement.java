/*
 * Room shared statement for one of three whole-table writes on the crash database, picked by kind
 * at construction. None of them has a WHERE clause, so each one touches every row.
 */
package com.talvario.mobilesdk.crash.internal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CrashCleanupStatement extends SharedSQLiteStatement {

    // 0: clears crashPollingConfiguration, 1: clears crash, any other kind updates isEnabledForAccount
    public final int kind;
    public CrashCleanupStatement(final RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0: {
                return "DELETE FROM crashPollingConfiguration";
            }
            case 1: {
                return "DELETE FROM crash";
            }
            default: {
                // This form has one placeholder, so the caller must bind index 1 before executing;
                // the other kinds take no arguments.
                return "UPDATE crashSettings SET  isEnabledForAccount=?";
            }
        }
    }
}
