/*
 * Room shared statement that deletes every row of session_token. The variant each DAO passes does
 * not change the query, because both branches return the same SQL.
 */
package com.talvario.mobilesdk.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSessionTokenStatement extends SharedSQLiteStatement {
    public final int variant;

    public DeleteSessionTokenStatement(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM session_token";
            default:
                return "DELETE FROM session_token";
        }
    }
}
