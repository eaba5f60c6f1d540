package app.zentetra.di;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOldTripsStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        // Keeps only the ? trips that sort first by stopTime_bootCount, then
        // stopTime_elapsedRealtimeNanos, descending, and deletes all others. A negative limit keeps
        // every trip.
        return "\n        DELETE FROM trip\n        WHERE id NOT IN (\n          SELECT id FROM trip\n          ORDER BY stopTime_bootCount DESC, stopTime_elapsedRealtimeNanos DESC\n          LIMIT ?\n        )\n        ";
    }

    public DeleteOldTripsStatement(RoomDatabase database) {
        super(database);
    }
}
