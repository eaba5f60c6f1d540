package app.prelabel.dao;

import androidx.room.RoomDatabase;
import app.drives.data.GeocodedData;
import app.drives.data.LocalDrive;
import app.drives.data.PreLabelEntity;

/**
 * One writer for three statements, chosen by kind. b() and d() switch on the same kind, and the
 * item must be that kind's entity type, or the cast in d() throws ClassCastException.
 */
public final class RoomEntityWriter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {
  // 0: Drive update, 1: GeocodedData delete, otherwise PreLabel delete
  public final int kind;

  public RoomEntityWriter(RoomDatabase database, int kind) {
    super(database);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    // Any kind other than 0 or 1, negative values included, falls through to the PreLabel delete.
    switch (kind) {
      case 0:
        // Parameters 1 to 30 follow the same column order as the Drive insert, and parameter 31 is
        // the WHERE id. OR ABORT turns a constraint conflict into an error for this statement.
        return "UPDATE OR ABORT `Drive` SET `id` = ?,`star_rating_accel` = ?,`passenger_star_rating` = ?,`drive_id` = ?,`hide` = ?,`distance_mapmatched_km` = ?,`end` = ?,`dataset_id` = ?,`events` = ?,`score` = ?,`phone_motion_sec` = ?,`star_rating_speeding` = ?,`tag_drive` = ?,`speeding_sec` = ?,`waypoints` = ?,`star_rating_phone_motion` = ?,`stop_reason` = ?,`star_rating` = ?,`user_id` = ?,`utc_offset` = ?,`classification_confidence` = ?,`star_rating_turn` = ?,`star_rating_brake` = ?,`star_rating_roads` = ?,`classification_label` = ?,`transportation_mode` = ?,`risk` = ?,`start` = ?,`version` = ?,`links` = ? WHERE `id` = ?";
      case 1:
        return "DELETE FROM `GeocodedData` WHERE `id` = ?";
      default:
        return "DELETE FROM `PreLabel` WHERE `id` = ?";
    }
  }

  @Override
  public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
    switch (kind) {
      case 0: {
        final LocalDrive entity = (LocalDrive) item;
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.starRatingAccel);
        statement.bindLong(3, entity.passengerStarRating);
        statement.bindString(4, entity.driveId);
        // 1 for true, 0 for false, as on insert.
        final int _tmp = entity.hide ? 1 : 0;
        statement.bindLong(5, (long) _tmp);
        statement.bindDouble(6, entity.distanceMapmatchedKm);
        statement.bindString(7, entity.end);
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
        // Same value as parameter 1, so the update finds the row by its current id and leaves that
        // id unchanged.
        statement.bindLong(31, entity.id);
        return;
      }
      case 1:
        statement.bindLong(1, ((GeocodedData) item).id);
        return;
      // Cases 1 and default bind only the id, the single parameter of their DELETE.
      default:
        statement.bindLong(1, ((PreLabelEntity) item).id);
        return;
    }
  }
}
