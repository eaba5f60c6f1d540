/*
 * Room delete adapter that serves four entity tables from one class: the type given at
 * construction picks both the DELETE statement and how the entity's id is bound, so the two
 * switches must stay in step.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData;

public final class EntityDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {

    /**
     * 0 is ActivityData, 1 QuaternionData, 2 LocationData; any other value, such as 3 or -1, falls
     * through to HeartbeatData.
     */
    public final int type;

    public EntityDeleteAdapter(RoomDatabase database, int arg2) {
        super(database);
        this.type = arg2;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM `ActivityData` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `QuaternionData` WHERE `id` = ?";
            case 2:
                return "DELETE FROM `LocationData` WHERE `id` = ?";
            default:
                return "DELETE FROM `HeartbeatData` WHERE `id` = ?";
        }
    }

    /**
     * Binds the entity's id to the single ? placeholder at index 1; an object of a different class
     * from the one this type expects throws ClassCastException.
     */
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object object) {
        switch (this.type) {
            case 0:
                statement.bindLong(1, ((ActivityRecognitionData) object).getId());
                return;
            case 1:
                statement.bindLong(1, ((QuaternionData) object).getId());
                return;
            case 2:
                statement.bindLong(1, ((LocationData) object).getId());
                return;
            default:
                statement.bindLong(1, ((HeartbeatData) object).getId());
                return;
        }
    }
}
