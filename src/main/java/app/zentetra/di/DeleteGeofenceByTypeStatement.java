/*
 * Holds one reusable DELETE that removes every geofence row whose type equals the bound argument;
 * GeofenceDao_Impl binds it, runs it and releases it.
 */
package app.zentetra.di;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteGeofenceByTypeStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM geofence WHERE type = ?";
    }

    public DeleteGeofenceByTypeStatement(RoomDatabase database) {
        super(database);
    }
}
