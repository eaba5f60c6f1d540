/*
 * Inserts LocalDrive objects as rows of the Drive table. createQuery supplies one INSERT with
 * thirty placeholders, and bind fills them from a single entity in the exact column order of that
 * statement. With OR ABORT, a row that breaks a table constraint makes the insert fail with an
 * exception; it does not replace or skip the existing row.
 */
package app.prelabel.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import app.drives.data.LocalDrive;

public final class DriveInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
  public DriveInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final @NonNull String createQuery() {
    // nullif(?, 0) sends NULL for an id of 0, so an entity built with id 0 leaves the key to the
    // database, while an id of 7 is written as 7. The column order here must match bind indexes 1
    // to 30.
    return "INSERT OR ABORT INTO `Drive` (`id`,`star_rating_accel`,`passenger_star_rating`,`drive_id`,`hide`,`distance_mapmatched_km`,`end`,`dataset_id`,`events`,`score`,`phone_motion_sec`,`star_rating_speeding`,`tag_drive`,`speeding_sec`,`waypoints`,`star_rating_phone_motion`,`stop_reason`,`star_rating`,`user_id`,`utc_offset`,`classification_confidence`,`star_rating_turn`,`star_rating_brake`,`star_rating_roads`,`classification_label`,`transportation_mode`,`risk`,`start`,`version`,`links`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull Object item) {
    final LocalDrive entity = (LocalDrive) item;
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getStarRatingAccel());
    statement.bindLong(3, entity.getPassengerStarRating());
    statement.bindString(4, entity.getDriveId());
    // Booleans are stored as integers, with true as 1 and false as 0; the readers treat any
    // nonzero value as true.
    final int _tmp = entity.getHide() ? 1 : 0;
    statement.bindLong(5, (long) _tmp);
    statement.bindDouble(6, entity.getDistanceMapmatchedKm());
    statement.bindString(7, entity.getEnd());
    // Nullable Integer fields are checked for null before unboxing, because calling intValue on
    // null would throw; a null is stored as SQL NULL.
    if (entity.getDatasetId() == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, entity.getDatasetId().intValue());
    }
    statement.bindString(9, entity.getEvents());
    statement.bindDouble(10, entity.getScore());
    if (entity.getPhoneMotionSec() == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, entity.getPhoneMotionSec().intValue());
    }
    statement.bindLong(12, entity.getStarRatingSpeeding());
    final int _tmp_1 = entity.getTagDrive() ? 1 : 0;
    statement.bindLong(13, (long) _tmp_1);
    if (entity.getSpeedingSec() == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, entity.getSpeedingSec().intValue());
    }
    statement.bindString(15, entity.getWaypoints());
    statement.bindLong(16, entity.getStarRatingPhoneMotion());
    statement.bindString(17, entity.getStopReason());
    statement.bindLong(18, entity.getStarRating());
    statement.bindLong(19, entity.getUserId());
    statement.bindString(20, entity.getUtcOffset());
    // Confidence is a nullable Double and is unboxed only on the non-null branch.
    if (entity.getClassificationConfidence() == null) {
      statement.bindNull(21);
    } else {
      statement.bindDouble(21, entity.getClassificationConfidence());
    }
    statement.bindLong(22, entity.getStarRatingTurn());
    statement.bindLong(23, entity.getStarRatingBrake());
    if (entity.getStarRatingRoads() == null) {
      statement.bindNull(24);
    } else {
      statement.bindLong(24, entity.getStarRatingRoads().intValue());
    }
    statement.bindString(25, entity.getClassificationLabel());
    // Transportation mode may be absent, unlike the other text columns, which are bound directly
    // with bindString.
    if (entity.getTransportationMode() == null) {
      statement.bindNull(26);
    } else {
      statement.bindString(26, entity.getTransportationMode());
    }
    statement.bindDouble(27, entity.getRisk());
    statement.bindString(28, entity.getStart());
    if (entity.getVersion() == null) {
      statement.bindNull(29);
    } else {
      statement.bindLong(29, entity.getVersion().intValue());
    }
    statement.bindString(30, entity.getLinks());
  }
}
