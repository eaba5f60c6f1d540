/*
 * Room insertion adapter that writes InstallIdEntity rows to install_id, binding id and then
 * installId in the order of the two placeholders.
 */
package com.talvario.mobilesdk.core.internal.database;

import androidx.room.RoomDatabase;

import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity;

public final class InstallIdInsertionAdapter extends androidx.room.EntityInsertionAdapter {

    // Every kind writes the same install_id row
    public final int kind;
    public InstallIdInsertionAdapter(final RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0: {
                // nullif(?, 0) sends an id of 0 as NULL, so an entity with id 0 is not stored
                // under key 0. For any other id, OR REPLACE overwrites a row it conflicts with.
                return "INSERT OR REPLACE INTO `install_id` (`id`,`installId`) VALUES (nullif(?, 0),?)";
            }
            default: {
                return "INSERT OR REPLACE INTO `install_id` (`id`,`installId`) VALUES (nullif(?, 0),?)";
            }
        }
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        final InstallIdEntity entity = (InstallIdEntity) value;
        switch (kind) {
            case 0: {
                // Index 1 feeds the nullif placeholder, so the id must be bound first.
                statement.bindLong(1, entity.id);
                statement.bindString(2, entity.installId);
                return;
            }
            default: {
                statement.bindLong(1, entity.id);
                statement.bindString(2, entity.installId);
                return;
            }
        }
    }
}
