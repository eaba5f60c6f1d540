/*
 * Carries out reads, inserts and deletes on the geofence table of a Room database. Writes are
 * suspending calls that run inside a transaction. Reads return flows whose callables,
 * GeofenceListQuery and GeofenceByTypeQuery, run again whenever the geofence table changes. Both
 * callables use the converters held here, so those converters are created once per DAO.
 */
package app.zentetra.di;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb_Impl;
import com.talvario.mobilesdk.zentetra.internal.persistence.converter.GeofenceTransitionConverter;
import com.talvario.mobilesdk.zentetra.internal.persistence.converter.GeofenceTypeConverter;
import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity;

import entity.GeofenceEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class GeofenceDao_Impl implements GeofenceDao {
    public final ZenteTraDb_Impl database;
    public final GeofenceInsertionAdapter insertionAdapter;
    public final DeleteGeofenceByTypeStatement deleteStatement;
    /**
     * Turns stored type text back into a GeofenceTypeEntity for the read callables; writes use the
     * entity's getValue instead.
     */
    public final GeofenceTypeConverter geofenceTypeConverter = new GeofenceTypeConverter();
    public final GeofenceTransitionConverter geofenceTransitionConverter = new GeofenceTransitionConverter();

    public GeofenceDao_Impl(@NonNull ZenteTraDb_Impl database) {
        super();
        this.database = database;
        this.insertionAdapter = new GeofenceInsertionAdapter(this, database);
        this.deleteStatement = new DeleteGeofenceByTypeStatement(database);
    }

    @Override
    public final Flow observeGeofences() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofence", 0);
        return CoroutinesRoom.createFlow(
            this.database,
            false,
            new String[] {"geofence"},
            new GeofenceListQuery(this, _statement));
    }

    @Override
    public final Object insertGeofence(final GeofenceEntity geofence, Continuation<? super Unit> $completion) {
        // The insert runs in its own transaction: endTransaction rolls back unless
        // setTransactionSuccessful ran, so a throwing insert leaves nothing written.
        return CoroutinesRoom.execute(this.database, true, () -> {
            GeofenceDao_Impl.this.database.beginTransaction();
            try {
                GeofenceDao_Impl.this.insertionAdapter.insert(geofence);
                GeofenceDao_Impl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                GeofenceDao_Impl.this.database.endTransaction();
            }
        }, $completion);
    }

    @Override
    public final Object deleteGeofence(final GeofenceTypeEntity type,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            // The shared DELETE is acquired before the transaction and released in the outer
            // finally, so it is returned even when the delete or the commit throws.
            final SupportSQLiteStatement _stmt = GeofenceDao_Impl.this.deleteStatement.acquire();
            int _argIndex = 1;
            final String _tmp;
            if (type != null) {
                _tmp = type.getValue();
            } else {
                _tmp = null;
            }
            // A null type, or a null getValue, binds NULL; because `type = NULL` is never true in
            // SQL, such a call deletes no row.
            if (_tmp == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _tmp);
            }
            try {
                GeofenceDao_Impl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    GeofenceDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GeofenceDao_Impl.this.database.endTransaction();
                }
            } finally {
                GeofenceDao_Impl.this.deleteStatement.release(_stmt);
            }
        }, $completion);
    }

    @Override
    public final Flow observeByType(GeofenceTypeEntity type) {
        // The argument is bound once, when the flow is created, and every later emission reuses
        // that binding; the flow therefore always tracks the type passed to this call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofence WHERE type = ?", 1);
        int _argIndex = 1;
        final String _tmp;
        if (type != null) {
            _tmp = type.getValue();
        } else {
            _tmp = null;
        }
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        // The flow yields the first matching geofence, or null when none matches, and queries
        // again after each change to the geofence table.
        return CoroutinesRoom.createFlow(
            this.database,
            false,
            new String[] {"geofence"},
            new GeofenceByTypeQuery(this, _statement));
    }
}
