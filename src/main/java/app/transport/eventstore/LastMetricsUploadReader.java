/*
 * Runs against a SQLiteDatabase passed as Object. It reads last_metrics_upload_ms from the first
 * row of global_log_event_state and closes the cursor in finally, even if the read throws. It
 * returns a new q6.e_2 built from that value and the constructor's lastMetricsUploadMs.
 */
package app.transport.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LastMetricsUploadReader implements DatabaseEventStore.Function {
    public final long lastMetricsUploadMs;

    public LastMetricsUploadReader(long lastMetricsUploadMs) {
        this.lastMetricsUploadMs = lastMetricsUploadMs;
    }

    @Override
    public final Object apply(Object database) {
        Cursor cursor = ((SQLiteDatabase) database).rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);

        long lastUploadMs;
        try {
            Cursor row = cursor;
            row.moveToNext();
            lastUploadMs = row.getLong(0);
        } finally {
            cursor.close();
        }

        return new q6.e_2(lastUploadMs, lastMetricsUploadMs);

    }


}
