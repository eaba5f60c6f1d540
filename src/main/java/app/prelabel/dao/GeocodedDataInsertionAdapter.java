/*
 * Inserts GeocodedData objects into the GeocodedData table, binding one entity's eight fields per
 * row in statement order. A constraint violation aborts the insert with an exception.
 */
package app.prelabel.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import app.drives.data.GeocodedData;

public final class GeocodedDataInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
  public GeocodedDataInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final @NonNull String createQuery() {
    // nullif(?, 0) writes NULL for an id of 0, leaving the key to the database; any other id, such
    // as 15, is stored as given.
    return "INSERT OR ABORT INTO `GeocodedData` (`id`,`drive_id`,`start_locality`,`start_admin_area`,`start_country_code`,`end_locality`,`end_admin_area`,`end_country_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull Object item) {
    final GeocodedData entity = (GeocodedData) item;
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getDriveId());
    statement.bindString(3, entity.getStartLocality());
    statement.bindString(4, entity.getStartAdminArea());
    statement.bindString(5, entity.getStartCountryCode());
    // The three end fields are nullable and are bound as SQL NULL when absent, while the start
    // fields are bound directly.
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
  }
}
