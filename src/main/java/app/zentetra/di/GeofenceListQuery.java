/*
 * Loads every row of a geofence query into a list of GeofenceEntity values.
 * GeofenceDao_Impl.observeGeofences acquires a SELECT over the whole table and passes it here, and
 * the Room flow runs call again after each change to that table. Each row is rebuilt from sixteen
 * columns into a type, a transition, an optional initial trigger, a plant time, a location with
 * two nested times, and a radius. The database and the converters are taken from the DAO. The
 * query goes back to Room's pool only when this object is finalized.
 */
package app.zentetra.di;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;

import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb_Impl;
import com.talvario.mobilesdk.zentetra.internal.persistence.converter.GeofenceTransitionConverter;
import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTransitionEntity;
import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.DdTimeEntity;
import entity.EventLocationEntity;
import entity.GeofenceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class GeofenceListQuery implements Callable {
    /**
     * The query has no arguments, and every call runs this same query again.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Gives access to the database and to the converters that decode the type and transition text.
     */
    public final GeofenceDao_Impl dao;

    public GeofenceListQuery(GeofenceDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao=dao;
        this.statement=statement;
    }

    @Override
    public final void finalize() {
        // The query is released here rather than after call, because the flow may invoke call many
        // times over the life of this object.
        this.statement.release();
    }

    @Override
    @NonNull
    public final Object call() throws Exception {
        GeofenceDao_Impl dao = this.dao;
        ZenteTraDb_Impl tmp_dao2db = dao.database;
        GeofenceTransitionConverter tmp_dao2geofenceTransitionConverter = dao.geofenceTransitionConverter;
        // The cursor opened here is closed in the finally block on every path, so a row that fails
        // conversion does not leave it open.
        Cursor _cursor = DBUtil.query(tmp_dao2db, this.statement, false);
        try {
            int _cursorIndexOfType;
            int _cursorIndexOfTransition;
            int _cursorIndexOfInitialTrigger;
            int _cursorIndexOfRadius;
            int _cursorIndexOfPlantTimeBootCount;
            int _cursorIndexOfPlantTimeElapsedRealtimeNanos;
            int _cursorIndexOfPlantTimeSystemMillis;
            int _cursorIndexOfLatitude;
            int _cursorIndexOfLongitude;
            int _cursorIndexOfAccuracy;
            int _cursorIndexOfPayloadTimeBootCount;
            int _cursorIndexOfPayloadTimeElapsedRealtimeNanos;
            int _cursorIndexOfPayloadTimeSystemMillis;
            int _cursorIndexOfTimeBootCount;
            int _cursorIndexOfTimeElapsedRealtimeNanos;
            int _cursorIndexOfTimeSystemMillis;
            List<GeofenceEntity> _result = null;
            // Column positions are found by name once, before the loop, so the column order of
            // SELECT * does not matter; a missing column throws before any row is read.
            _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
            _cursorIndexOfInitialTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "initialTrigger");
            _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
            _cursorIndexOfPlantTimeBootCount = CursorUtil.getColumnIndexOrThrow(_cursor, "plantTime_bootCount");
            _cursorIndexOfPlantTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "plantTime_elapsedRealtimeNanos");
            _cursorIndexOfPlantTimeSystemMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "plantTime_systemMillis");
            _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            _cursorIndexOfPayloadTimeBootCount = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadTime_bootCount");
            _cursorIndexOfPayloadTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadTime_elapsedRealtimeNanos");
            _cursorIndexOfPayloadTimeSystemMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadTime_systemMillis");
            _cursorIndexOfTimeBootCount = CursorUtil.getColumnIndexOrThrow(_cursor, "time_bootCount");
            _cursorIndexOfTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "time_elapsedRealtimeNanos");
            _cursorIndexOfTimeSystemMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "time_systemMillis");
            // The list is sized from the row count up front; with no rows the loop never runs, and
            // an empty list, not null, is returned.
            _result = new ArrayList<GeofenceEntity>(_cursor.getCount());
            // Rows arrive in whatever order SQLite returns them, because the query has no ORDER
            // BY.
            while (_cursor.moveToNext()) {
                String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                GeofenceTypeEntity _tmpType2;
                if (_tmpType != null) {
                    // The type text is looked up through the DAO's converter. A NULL column, or
                    // text that the lookup maps to null, throws below and discards the whole list,
                    // not just this row.
                    _tmpType2 = this.dao.geofenceTypeConverter.getLookup().invoke(_tmpType);
                } else {
                    _tmpType2 = null;
                }
                if (_tmpType2 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity', but it was NULL.");
                }
                String _tmp;
                if (_cursor.isNull(_cursorIndexOfTransition)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTransition);
                }
                // A transition that the converter turns into null rejects the row in the same way.
                GeofenceTransitionEntity _tmpTransition = tmp_dao2geofenceTransitionConverter.fromValue(_tmp);
                if (_tmpTransition == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTransitionEntity', but it was NULL.");
                }
                String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfInitialTrigger)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfInitialTrigger);
                }
                // The initial trigger gets no null check; the converter's result is stored exactly
                // as returned.
                GeofenceTransitionEntity _tmpInitialTrigger = tmp_dao2geofenceTransitionConverter.fromValue(_tmp_1);
                float _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
                int _tmpPlantTimeBootCount = _cursor.getInt(_cursorIndexOfPlantTimeBootCount);
                long _tmpPlantTimeElapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfPlantTimeElapsedRealtimeNanos);
                Long _tmpPlantTimeSystemMillis;
                if (_cursor.isNull(_cursorIndexOfPlantTimeSystemMillis)) {
                    _tmpPlantTimeSystemMillis = null;
                } else {
                    _tmpPlantTimeSystemMillis = _cursor.getLong(_cursorIndexOfPlantTimeSystemMillis);
                }
                // Worked example: bootCount 2, elapsedRealtimeNanos 750000000 and systemMillis
                // 1000 read back as DdTimeEntity(2, 750000000, 1000L); a NULL systemMillis would
                // make the last part null.
                DdTimeEntity _tmpPlantTime = new DdTimeEntity(_tmpPlantTimeBootCount, _tmpPlantTimeElapsedRealtimeNanos, _tmpPlantTimeSystemMillis);
                double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                // Accuracy is the only nullable part of the location; latitude and longitude are
                // read as primitives.
                Float _tmpAccuracy;
                if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                    _tmpAccuracy = null;
                } else {
                    _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                }
                int _tmpPayloadTimeBootCount = _cursor.getInt(_cursorIndexOfPayloadTimeBootCount);
                long _tmpPayloadTimeElapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfPayloadTimeElapsedRealtimeNanos);
                Long _tmpPayloadTimeSystemMillis;
                if (_cursor.isNull(_cursorIndexOfPayloadTimeSystemMillis)) {
                    _tmpPayloadTimeSystemMillis = null;
                } else {
                    _tmpPayloadTimeSystemMillis = _cursor.getLong(_cursorIndexOfPayloadTimeSystemMillis);
                }
                DdTimeEntity _tmpPayloadTime = new DdTimeEntity(_tmpPayloadTimeBootCount, _tmpPayloadTimeElapsedRealtimeNanos, _tmpPayloadTimeSystemMillis);
                int _tmpTimeBootCount = _cursor.getInt(_cursorIndexOfTimeBootCount);
                long _tmpTimeElapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfTimeElapsedRealtimeNanos);
                Long _tmpTimeSystemMillis;
                if (_cursor.isNull(_cursorIndexOfTimeSystemMillis)) {
                    _tmpTimeSystemMillis = null;
                } else {
                    _tmpTimeSystemMillis = _cursor.getLong(_cursorIndexOfTimeSystemMillis);
                }
                DdTimeEntity _tmpTime = new DdTimeEntity(_tmpTimeBootCount, _tmpTimeElapsedRealtimeNanos, _tmpTimeSystemMillis);
                EventLocationEntity _tmpLocation = new EventLocationEntity(_tmpLatitude, _tmpLongitude, _tmpAccuracy, _tmpPayloadTime, _tmpTime);
                // The argument order differs from the column order: plant time comes second and
                // radius comes last.
                GeofenceEntity _item = new GeofenceEntity(_tmpType2, _tmpPlantTime, _tmpTransition, _tmpInitialTrigger, _tmpLocation, _tmpRadius);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
