/*
 * Deletes Drive rows for LocalDrive items by matching each item's numeric id; Room compiles the
 * SQL from createQuery and calls bind once per item.
 */
package app.prelabel.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import app.drives.data.LocalDrive;

public final class DriveDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {
  public DriveDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final @NonNull String createQuery() {
    return "DELETE FROM `Drive` WHERE `id` = ?";
  }

  @Override
  public final void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull Object item) {
    // The item must be a LocalDrive, or this cast throws ClassCastException before anything is
    // bound.
    statement.bindLong(1, ((LocalDrive) item).getId());
  }
}
