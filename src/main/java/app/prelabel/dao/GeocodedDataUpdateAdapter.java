/*
 * Overwrites an existing GeocodedData row with all fields of an entity and finds that row by the
 * entity's id. An id that matches no row updates nothing.
 */
package app.prelabel.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import app.drives.data.GeocodedData;

public final class GeocodedDataUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {
  public GeocodedDataUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final @NonNull String createQuery() {
    // id is both set and matched, with the same value bound to parameters 1 and 9. For id 12, the
    // row with id 12 keeps that id and only its other columns change.
    return "UPDATE OR ABORT `GeocodedData` SET `id` = ?,`drive_id` = ?,`start_locality` = ?,`start_admin_area` = ?,`start_country_code` = ?,`end_locality` = ?,`end_admin_area` = ?,`end_country_code` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull Object item) {
    final GeocodedData entity = (GeocodedData) item;
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getDriveId());
    statement.bindString(3, entity.getStartLocality());
    statement.bindString(4, entity.getStartAdminArea());
    statement.bindString(5, entity.getStartCountryCode());
    if (entity.getEndLocality() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getEndLocality());
    }
    if (entity.getEndAdminArea() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getEndAdminArea());
    }
    if (entity.getEndCountryCode() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getEndCountryCode());
    }
    // Parameter 9 is the WHERE id and comes last, after the eight SET values.
    statement.bindLong(9, entity.getId());
  }
}
