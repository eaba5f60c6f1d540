package app.prelabel.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import app.drives.data.LocalDrive;

/**
 * Writes a LocalDrive as a new Drive row. The column order in b() and the parameter numbers in d()
 * must stay in step; adding or moving a column means changing both.
 */
public final class DriveInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {
  public DriveInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final @NonNull String createQuery() {
    // nullif turns a bound id of 0 into NULL, so an entity still holding id 0 is not stored with 0
    // as its id. OR ABORT makes a constraint conflict fail this statement with an error rather
    // than replace the existing row.
    return "INSERT OR ABORT INTO `Drive` (`id`,`star_rating_accel`,`passenger_star_rating`,`drive_id`,`hide`,`distance_mapmatched_km`,`end`,`dataset_id`,`events`,`score`,`phone_motion_sec`,`star_rating_speeding`,`tag_drive`,`speeding_sec`,`waypoints`,`star_rating_phone_motion`,`stop_reason`,`star_rating`,`user_id`,`utc_offset`,`classification_confidence`,`star_rating_turn`,`star_rating_brake`,`star_rating_roads`,`classification_label`,`transportation_mode`,`risk`,`start`,`version`,`links`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull Object item) {
    final LocalDrive entity = (LocalDrive) item;
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.starRatingAccel);
    statement.bindLong(3, entity.passengerStarRating);
    statement.bindString(4, entity.driveId);
    // Booleans are stored as 1 or 0, which readers decode with != 0.
    final int _tmp = entity.hide ? 1 : 0;
    statement.bindLong(5, (long) _tmp);
    statement.bindDouble(6, entity.distanceMapmatchedKm);
    statement.bindString(7, entity.end);
    // Nullable columns get an explicit NULL, because unboxing a null Integer would throw
    // NullPointerException.
    if (entity.datasetId == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, entity.datasetId.intValue());
    }
    statement.bindString(9, entity.events);
    statement.bindDouble(10, entity.score);
    if (entity.phoneMotionSec == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, entity.phoneMotionSec.intValue());
    }
    statement.bindLong(12, entity.starRatingSpeeding);
    final int _tmp_1 = entity.tagDrive ? 1 : 0;
    statement.bindLong(13, (long) _tmp_1);
    if (entity.speedingSec == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, entity.speedingSec.intValue());
    }
    statement.bindString(15, entity.waypoints);
    statement.bindLong(16, entity.starRatingPhoneMotion);
    statement.bindString(17, entity.stopReason);
    statement.bindLong(18, entity.starRating);
    statement.bindLong(19, entity.userId);
    statement.bindString(20, entity.utcOffset);
    if (entity.classificationConfidence == null) {
      statement.bindNull(21);
    } else {
      statement.bindDouble(21, entity.classificationConfidence);
    }
    statement.bindLong(22, entity.starRatingTurn);
    statement.bindLong(23, entity.starRatingBrake);
    if (entity.starRatingRoads == null) {
      statement.bindNull(24);
    } else {
      statement.bindLong(24, entity.starRatingRoads.intValue());
    }
    statement.bindString(25, entity.classificationLabel);
    if (entity.transportationMode == null) {
      statement.bindNull(26);
    } else {
      statement.bindString(26, entity.transportationMode);
    }
    statement.bindDouble(27, entity.risk);
    statement.bindString(28, entity.start);
    if (entity.version == null) {
      statement.bindNull(29);
    } else {
      statement.bindLong(29, entity.version.intValue());
    }
    statement.bindString(30, entity.links);
  }
}
