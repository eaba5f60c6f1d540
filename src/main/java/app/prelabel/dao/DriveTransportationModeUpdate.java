/*
 * Holds a reusable UPDATE that sets transportation_mode on every Drive row with a given drive_id;
 * callers bind the mode at index 1 and the drive_id at index 2.
 */
package app.prelabel.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DriveTransportationModeUpdate extends SharedSQLiteStatement {
  public DriveTransportationModeUpdate(RoomDatabase database) {
    super(database);
  }

  @Override
  public final @NonNull String createQuery() {
    return "UPDATE Drive SET transportation_mode= ? WHERE drive_id = ?";
  }
}
