// Stand-in for SQLCipher's open-helper factory (net.zetetic:sqlcipher-android). SQLCipher's Java side
// calls its native library, which exists only for Android devices, so it cannot run here; this hands
// the database to the platform's SQLite (androidx.sqlite's framework helper), without encryption.
package net.zetetic.database.sqlcipher;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    public SupportOpenHelperFactory(byte[] password) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
