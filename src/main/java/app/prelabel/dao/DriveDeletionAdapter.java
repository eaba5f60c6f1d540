package app.prelabel.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import app.drives.data.LocalDrive;

public final class DriveDeletionAdapter extends androidx.room.f_2 {
  public DriveDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final @NonNull String b() {
    // Deletes by the numeric id, not by drive_id. An id that matches no row deletes nothing and
    // raises no error.
    return "DELETE FROM `Drive` WHERE `id` = ?";
  }

  @Override
  public final void d(@NonNull P1.f_2 statement, @NonNull Object item) {
    statement.bindLong(1, ((LocalDrive) item).id);
  }
}
