/*
 * Wraps one Context to fetch package and application info and to tell whether the app behind the
 * current Binder call is an instant app.
 */
package app.instantapp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import androidx.annotation.NonNull;

public final class PackageQuery {
    @NonNull
    public final Context context;

    public PackageQuery(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public final PackageInfo getPackageInfo2(int flags, @NonNull String packageName) throws PackageManager.NameNotFoundException {
        // Flags come first here, the reverse of PackageManager's order; an unknown package throws
        // NameNotFoundException.
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    @NonNull
    public final ApplicationInfo getApplicationInfo2(int flags, @NonNull String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final boolean isCallerInstantApp() {
        // Outside a Binder call getCallingUid returns our own uid, so calls from this process
        // reuse the cached answer in InstantAppChecker.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppChecker.isInstantApp2(this.context);
        }
        String packageNameFromUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // A uid with no known package name counts as not an instant app.
        if (packageNameFromUid != null) {
            return this.context.getPackageManager().isInstantApp(packageNameFromUid);
        }
        return false;
    }
}
