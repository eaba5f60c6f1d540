/*
 * Serves three write operations from one adapter class, picked by kind: a full update of a Drive
 * row from a LocalDrive, or a delete by id from GeocodedData or from PreLabel. createQuery and
 * bind switch on the same final field, so for one instance the SQL text and the values bound to it
 * always describe the same operation. Items passed in must match the kind, since bind casts them
 * without checking.
 */
package app.prelabel.dao;

import androidx.room.RoomDatabase;
import app.drives.data.GeocodedData;
import app.drives.data.LocalDrive;
import app.drives.data.PreLabelEntity;

public final class RoomEntityWriter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {
  // 0: Drive update, 1: GeocodedData delete, otherwise PreLabel delete
  public final int kind;

  public RoomEntityWriter(RoomDatabase database, int kind) {
    super(database);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch (kind) {
      case 0:
        // Every column is rewritten, id included, and the row is found by id through the 31st
        // parameter; the SET order must match bind indexes 1 to 30.
        return "UPDATE OR ABORT `Drive` SET `id` = ?,`star_rating_accel` = ?,`passenger_star_rating` = ?,`drive_id` = ?,`hide` = ?,`distance_mapmatched_km` = ?,`end` = ?,`dataset_id` = ?,`events` = ?,`score` = ?,`phone_motion_sec` = ?,`star_rating_speeding` = ?,`tag_drive` = ?,`speeding_sec` = ?,`waypoints` = ?,`star_rating_phone_motion` = ?,`stop_reason` = ?,`star_rating` = ?,`user_id` = ?,`utc_offset` = ?,`classification_confidence` = ?,`star_rating_turn` = ?,`star_rating_brake` = ?,`star_rating_roads` = ?,`classification_label` = ?,`transportation_mode` = ?,`risk` = ?,`start` = ?,`version` = ?,`links` = ? WHERE `id` = ?";
      case 1:
        return "DELETE FROM `GeocodedData` WHERE `id` = ?";
      default:
        return "DELETE FROM `PreLabel` WHERE `id` = ?";
    }
  }

  @Override
  public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
    // This must take the same kind branch as createQuery, because the branches bind different
    // numbers of parameters: 31 for the Drive update and 1 for either delete.
    switch (kind) {
      case 0: {
        final LocalDrive entity = (LocalDrive) item;
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getStarRatingAccel());
        statement.bindLong(3, entity.getPassengerStarRating());
        statement.bindString(4, entity.getDriveId());
        // true is stored as 1 and false as 0, matching how the readers map any nonzero value to
        // true.
        final int _tmp = entity.getHide() ? 1 : 0;
        statement.bindLong(5, (long) _tmp);
        statement.bindDouble(6, entity.getDistanceMapmatchedKm());
        statement.bindString(7, entity.getEnd());
        // Nullable fields are bound as SQL NULL instead of being unboxed, because unboxing a null
        // would throw.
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
        // This binds the same id as parameter 1, so for id 5 the update targets row 5 and leaves
        // its id unchanged.
        statement.bindLong(31, entity.getId());
        return;
      }
      case 1:
        // Only the id is used; the rest of the GeocodedData object does not affect which row is
        // deleted.
        statement.bindLong(1, ((GeocodedData) item).getId());
        return;
      default:
        statement.bindLong(1, ((PreLabelEntity) item).getId());
        return;
    }
  }
}
