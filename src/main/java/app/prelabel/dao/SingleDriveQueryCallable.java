/*
 * Runs a prepared Room query and returns at most one entity built from the first row of the
 * cursor: a LocalDrive for kind 0, or a GeocodedData otherwise. Column positions are resolved by
 * name, the first row's values are read into temporaries and passed to the entity constructor, and
 * the cursor is closed on every path. An empty result yields null, and rows after the first are
 * ignored. The bound query is released only when the object is finalized, so repeated calls reuse
 * the same arguments.
 */
package app.prelabel.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import app.dao.EntityDao;
import app.drives.data.GeocodedData;
import app.drives.data.LocalDrive;

/**
 * This is a raw Callable, so the caller casts the Object result and must handle null.
 */
public final class SingleDriveQueryCallable implements Callable {
  // 0: a Drive row, otherwise a GeocodedData row
  public final int kind;
  /**
   * This must be the DAO implementation matching kind, since call casts it to reach its database;
   * a mismatch throws ClassCastException.
   */
  public final EntityDao dao;
  /**
   * Carries the SQL and its bound arguments; it is not released after each call.
   */
  public final RoomSQLiteQuery _statement;

  public SingleDriveQueryCallable(EntityDao dao, RoomSQLiteQuery _statement, int kind) {
    this.kind = kind;
    this.dao = dao;
    this._statement = _statement;
  }

  /**
   * Runs synchronously on the calling thread; any error raised after the cursor opens propagates
   * only after the cursor is closed.
   */
  @Override
  public final Object call() {
    switch (kind) {
      case 0: {
        // false tells DBUtil not to copy the cursor, so rows are read directly and the cursor must
        // be closed below.
        final Cursor _cursor = androidx.room.util.DBUtil.query(((DriveDaoImpl) dao).database, _statement, false);
        try {
          // Positions are looked up by name, so the SELECT may list columns in any order. A column
          // missing from the result makes getColumnIndexOrThrow throw IllegalArgumentException
          // before any row is read.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStarRatingAccel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "star_rating_accel");
          final int _cursorIndexOfPassengerStarRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "passenger_star_rating");
          final int _cursorIndexOfDriveId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "drive_id");
          final int _cursorIndexOfHide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
          final int _cursorIndexOfDistanceMapmatchedKm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "distance_mapmatched_km");
          final int _cursorIndexOfEnd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfDatasetId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dataset_id");
          final int _cursorIndexOfEvents = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "events");
          final int _cursorIndexOfScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfPhoneMotionSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone_motion_sec");
          final int _cursorIndexOfStarRatingSpeeding = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "star_rating_speeding");
          final int _cursorIndexOfTagDrive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tag_drive");
          final int _cursorIndexOfSpeedingSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "speeding_sec");
          final int _cursorIndexOfWaypoints = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "waypoints");
          final int _cursorIndexOfStarRatingPhoneMotion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "star_rating_phone_motion");
          final int _cursorIndexOfStopReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stop_reason");
          final int _cursorIndexOfStarRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "star_rating");
          final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUtcOffset = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "utc_offset");
          final int _cursorIndexOfClassificationConfidence = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "classification_confidence");
          final int _cursorIndexOfStarRatingTurn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "star_rating_turn");
          final int _cursorIndexOfStarRatingBrake = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "star_rating_brake");
          final int _cursorIndexOfStarRatingRoads = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "star_rating_roads");
          final int _cursorIndexOfClassificationLabel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "classification_label");
          final int _cursorIndexOfTransportationMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transportation_mode");
          final int _cursorIndexOfRisk = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "risk");
          final int _cursorIndexOfStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfLinks = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "links");
          // Declared final and assigned on both branches, so the compiler proves that every path
          // sets it.
          final LocalDrive _result;
          // moveToFirst returns false for an empty result, which leads to null. When a query
          // matches two rows, only the first in cursor order is returned.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // Values are read only from the current row; the cursor is not moved again.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpStarRatingAccel;
            _tmpStarRatingAccel = _cursor.getInt(_cursorIndexOfStarRatingAccel);
            final int _tmpPassengerStarRating;
            _tmpPassengerStarRating = _cursor.getInt(_cursorIndexOfPassengerStarRating);
            final String _tmpDriveId;
            _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
            final boolean _tmpHide;
            final int _tmp;
            // hide holds an integer flag: 0 reads as false, and any other value reads as true.
            _tmp = _cursor.getInt(_cursorIndexOfHide);
            _tmpHide = _tmp != 0;
            final double _tmpDistanceMapmatchedKm;
            _tmpDistanceMapmatchedKm = _cursor.getDouble(_cursorIndexOfDistanceMapmatchedKm);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final Integer _tmpDatasetId;
            // The isNull check keeps a NULL dataset id as null, whereas getInt alone would produce
            // a number.
            if (_cursor.isNull(_cursorIndexOfDatasetId)) {
              _tmpDatasetId = null;
            } else {
              _tmpDatasetId = _cursor.getInt(_cursorIndexOfDatasetId);
            }
            final String _tmpEvents;
            _tmpEvents = _cursor.getString(_cursorIndexOfEvents);
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final Integer _tmpPhoneMotionSec;
            if (_cursor.isNull(_cursorIndexOfPhoneMotionSec)) {
              _tmpPhoneMotionSec = null;
            } else {
              _tmpPhoneMotionSec = _cursor.getInt(_cursorIndexOfPhoneMotionSec);
            }
            final int _tmpStarRatingSpeeding;
            _tmpStarRatingSpeeding = _cursor.getInt(_cursorIndexOfStarRatingSpeeding);
            final boolean _tmpTagDrive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTagDrive);
            _tmpTagDrive = _tmp_1 != 0;
            final Integer _tmpSpeedingSec;
            if (_cursor.isNull(_cursorIndexOfSpeedingSec)) {
              _tmpSpeedingSec = null;
            } else {
              _tmpSpeedingSec = _cursor.getInt(_cursorIndexOfSpeedingSec);
            }
            final String _tmpWaypoints;
            _tmpWaypoints = _cursor.getString(_cursorIndexOfWaypoints);
            final int _tmpStarRatingPhoneMotion;
            _tmpStarRatingPhoneMotion = _cursor.getInt(_cursorIndexOfStarRatingPhoneMotion);
            final String _tmpStopReason;
            _tmpStopReason = _cursor.getString(_cursorIndexOfStopReason);
            final int _tmpStarRating;
            _tmpStarRating = _cursor.getInt(_cursorIndexOfStarRating);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpUtcOffset;
            _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
            final Double _tmpClassificationConfidence;
            // A NULL confidence stays null and does not become 0.0.
            if (_cursor.isNull(_cursorIndexOfClassificationConfidence)) {
              _tmpClassificationConfidence = null;
            } else {
              _tmpClassificationConfidence = _cursor.getDouble(_cursorIndexOfClassificationConfidence);
            }
            final int _tmpStarRatingTurn;
            _tmpStarRatingTurn = _cursor.getInt(_cursorIndexOfStarRatingTurn);
            final int _tmpStarRatingBrake;
            _tmpStarRatingBrake = _cursor.getInt(_cursorIndexOfStarRatingBrake);
            final Integer _tmpStarRatingRoads;
            // Only some rating columns are nullable. star_rating_roads is one of them; the other
            // star ratings are read as plain ints.
            if (_cursor.isNull(_cursorIndexOfStarRatingRoads)) {
              _tmpStarRatingRoads = null;
            } else {
              _tmpStarRatingRoads = _cursor.getInt(_cursorIndexOfStarRatingRoads);
            }
            final String _tmpClassificationLabel;
            _tmpClassificationLabel = _cursor.getString(_cursorIndexOfClassificationLabel);
            final String _tmpTransportationMode;
            // transportation_mode is the one Drive text column that may be NULL; the others are
            // read without a check.
            if (_cursor.isNull(_cursorIndexOfTransportationMode)) {
              _tmpTransportationMode = null;
            } else {
              _tmpTransportationMode = _cursor.getString(_cursorIndexOfTransportationMode);
            }
            final double _tmpRisk;
            _tmpRisk = _cursor.getDouble(_cursorIndexOfRisk);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final Integer _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            }
            final String _tmpLinks;
            _tmpLinks = _cursor.getString(_cursorIndexOfLinks);
            // The arguments must stay in the order the LocalDrive constructor expects. Several
            // neighbours share a type, so the compiler would not catch a swap.
            _result = new LocalDrive(_tmpId,_tmpStarRatingAccel,_tmpPassengerStarRating,_tmpDriveId,_tmpHide,_tmpDistanceMapmatchedKm,_tmpEnd,_tmpDatasetId,_tmpEvents,_tmpScore,_tmpPhoneMotionSec,_tmpStarRatingSpeeding,_tmpTagDrive,_tmpSpeedingSec,_tmpWaypoints,_tmpStarRatingPhoneMotion,_tmpStopReason,_tmpStarRating,_tmpUserId,_tmpUtcOffset,_tmpClassificationConfidence,_tmpStarRatingTurn,_tmpStarRatingBrake,_tmpStarRatingRoads,_tmpClassificationLabel,_tmpTransportationMode,_tmpRisk,_tmpStart,_tmpVersion,_tmpLinks);
          } else {
            // With no matching row, callers get null rather than an exception.
            _result = null;
          }
          // finally still runs after this return, so the cursor is closed before the result
          // leaves.
          return _result;
        } finally {
          _cursor.close();
        }
      }
      // Any kind other than 0 lands here and reads the eight GeocodedData columns.
      default: {
        // On this branch the dao must be a GeocodedDataDaoImpl.
        final Cursor _cursor = androidx.room.util.DBUtil.query(((GeocodedDataDaoImpl) dao).database, _statement, false);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDriveId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "drive_id");
          final int _cursorIndexOfStartLocality = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_locality");
          final int _cursorIndexOfStartAdminArea = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_admin_area");
          final int _cursorIndexOfStartCountryCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_country_code");
          final int _cursorIndexOfEndLocality = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_locality");
          final int _cursorIndexOfEndAdminArea = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_admin_area");
          final int _cursorIndexOfEndCountryCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_country_code");
          final GeocodedData _result;
          // The same single-row rule applies: an empty result gives null, and extra rows are
          // ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDriveId;
            _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
            final String _tmpStartLocality;
            _tmpStartLocality = _cursor.getString(_cursorIndexOfStartLocality);
            final String _tmpStartAdminArea;
            _tmpStartAdminArea = _cursor.getString(_cursorIndexOfStartAdminArea);
            final String _tmpStartCountryCode;
            _tmpStartCountryCode = _cursor.getString(_cursorIndexOfStartCountryCode);
            final String _tmpEndLocality;
            // The start fields are read as plain strings, while the three end fields are
            // null-checked so that NULL stays null.
            if (_cursor.isNull(_cursorIndexOfEndLocality)) {
              _tmpEndLocality = null;
            } else {
              _tmpEndLocality = _cursor.getString(_cursorIndexOfEndLocality);
            }
            final String _tmpEndAdminArea;
            if (_cursor.isNull(_cursorIndexOfEndAdminArea)) {
              _tmpEndAdminArea = null;
            } else {
              _tmpEndAdminArea = _cursor.getString(_cursorIndexOfEndAdminArea);
            }
            final String _tmpEndCountryCode;
            if (_cursor.isNull(_cursorIndexOfEndCountryCode)) {
              _tmpEndCountryCode = null;
            } else {
              _tmpEndCountryCode = _cursor.getString(_cursorIndexOfEndCountryCode);
            }
            // The constructor order matches the column order of the GeocodedData insert statement.
            _result = new GeocodedData(_tmpId,_tmpDriveId,_tmpStartLocality,_tmpStartAdminArea,_tmpStartCountryCode,_tmpEndLocality,_tmpEndAdminArea,_tmpEndCountryCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed whether the read succeeds or throws.
          _cursor.close();
        }
      }
    }
  }

  @Override
  public final void finalize() {
    // Hands the query back to Room's shared pool only when the object is garbage collected, so the
    // query stays usable across calls until then.
    _statement.release();
  }
}
