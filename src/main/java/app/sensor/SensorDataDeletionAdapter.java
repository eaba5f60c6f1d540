/*
 * Room deletion adapter that removes a single sensor-data row by id. entityType chooses both the
 * table named in the DELETE statement and the entity class whose id is bound. createQuery and bind
 * must agree, because Room binds each entity into the statement built from createQuery. entityType
 * is final, so one instance serves one table only.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData;

public final class SensorDataDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {
    // selects the entity table this adapter deletes from
    public final int entityType;

    public SensorDataDeletionAdapter(RoomDatabase database, int entityType) {
        super(database);
        this.entityType = entityType;
    }

    @Override
    public final String createQuery() {
        String query;
        // Values 0 to 5 map to the listed tables; any other value, negative values included, falls
        // through to SignificantMotionData.
        switch(this.entityType) {
            case 0:
                query = "DELETE FROM `MagnetometerData` WHERE `id` = ?";
                break;
            case 1:
                query = "DELETE FROM `InfractionData` WHERE `id` = ?";
                break;
            case 2:
                query = "DELETE FROM `AccelerometerData` WHERE `id` = ?";
                break;
            case 3:
                query = "DELETE FROM `GravityData` WHERE `id` = ?";
                break;
            case 4:
                query = "DELETE FROM `EventData` WHERE `id` = ?";
                break;
            case 5:
                query = "DELETE FROM `PressureData` WHERE `id` = ?";
                break;
            default:
                query = "DELETE FROM `SignificantMotionData` WHERE `id` = ?";
        }
        return query;
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        // The case numbers must match those in createQuery, because an entity of another class
        // makes the cast throw ClassCastException. Index 1 fills the single ? placeholder.
        switch(this.entityType) {
            case 0:
                MagnetometerData magnetometerData = (MagnetometerData)entity;
                // MagnetometerData supplies its id through i(), while every other entity here
                // supplies it through g().
                statement.bindLong(1, magnetometerData.i());
                break;
            case 1:
                InfractionData infractionData = (InfractionData)entity;
                statement.bindLong(1, infractionData.g());
                break;
            case 2:
                AccelerometerData accelerometerData = (AccelerometerData)entity;
                statement.bindLong(1, accelerometerData.g());
                break;
            case 3:
                GravityData gravityData = (GravityData)entity;
                statement.bindLong(1, gravityData.g());
                break;
            case 4:
                EventData eventData = (EventData)entity;
                statement.bindLong(1, eventData.g());
                break;
            case 5:
                PressureData pressureData = (PressureData)entity;
                statement.bindLong(1, pressureData.g());
                break;
            default:
                SignificantMotionData significantMotionData = (SignificantMotionData)entity;
                statement.bindLong(1, significantMotionData.g());
        }

    }
}
