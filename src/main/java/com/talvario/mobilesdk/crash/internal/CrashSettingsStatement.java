/*
 * Room shared statement picked by kind: either a whole-table update of the device flag in
 * crashSettings, or a delete of every row of roadside_available_services_for_crash.
 */
package com.talvario.mobilesdk.crash.internal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CrashSettingsStatement extends SharedSQLiteStatement {

    // 0: updates isEnabledForDevice, any other kind clears roadside_available_services_for_crash
    public final int kind;
    public CrashSettingsStatement(final RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch(kind) {
            case 0: {
                // Index 1 must be bound before execution, and with no WHERE clause every settings
                // row gets the same value.
                return "UPDATE crashSettings SET  isEnabledForDevice=?";
            }
            default: {
                return "DELETE FROM roadside_available_services_for_crash";
            }
        }
    }
}
