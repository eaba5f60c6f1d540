/*
 * Room shared statement that deletes every row of one table, with the table fixed by the kind
 * given at construction.
 */
package com.talvario.mobilesdk.crash.internal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    // Selects which table the statement clears.
    public final int kind;

    public DeleteAllStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Only 0 and 1 have their own cases; any other value, such as 2 or -1, falls to the
        // default and clears roadside_available_services.
        switch (this.kind) {
            case 0:
                return "DELETE FROM roadside_service_requests";
            case 1:
                return "DELETE FROM crashSettings";
            default:
                return "DELETE FROM roadside_available_services";
        }
    }
}
