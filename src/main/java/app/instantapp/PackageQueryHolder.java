/*
 * Lazily builds one process-wide PackageQuery under the INSTANCE lock; only the first caller's
 * context is kept, as its application context when that is non-null, and later contexts are
 * ignored.
 */
package app.instantapp;

import android.content.Context;

import androidx.annotation.NonNull;

public final class PackageQueryHolder {
    public static final PackageQueryHolder INSTANCE = new PackageQueryHolder();
    public PackageQuery query = null;

    public static @NonNull PackageQuery getQuery(@NonNull Context context) {
        PackageQueryHolder root = INSTANCE;
        synchronized (root) {
            if (root.query == null) {
                context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                root.query = new PackageQuery(context);
            }

            return root.query;
        }
    }
}
