/*
 * Enables or disables this app's own manifest components through the PackageManager.
 * disableExceptComponents reads the package's receivers and services and keeps those whose class
 * names start with a given prefix. It then drops any listed as exceptions and passes each
 * remaining name to setComponentEnabled, one at a time.
 */
package app.components

import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo

class ComponentEnabler constructor(val context: Context, val packageManager: PackageManager): componentcontrol.ComponentEnabler {
    override fun setComponentEnabled(
        component: String,
        isEnabled: Boolean
    ) {
        // ComponentName(context, component) ties the class name to this app's package, so only the
        // calling app's own components are addressed.
        packageManager.setComponentEnabledSetting(
            ComponentName(context, component),
            if (isEnabled) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            },
            1
        )
    }

    override fun disableExceptComponents(
        flag: Boolean,
        exceptions: List<Class<*>>,
        libraryPackageName: String
    ) {
        val packageManager = context.packageManager
        // GET_DISABLED_COMPONENTS is included so that components that are already disabled are
        // still listed and can be turned back on when flag is true.
        val packageInfo =
            packageManager.getPackageInfo(context.packageName, PackageManager.GET_RECEIVERS or PackageManager.GET_SERVICES or PackageManager.GET_DISABLED_COMPONENTS)
        // Either array may be null when the package declares no such components; null becomes an
        // empty list, and the method then changes nothing.
        val arrayList: List<String> = (packageInfo.receivers ?: arrayOf<ActivityInfo>()).map { it.name }
        val arrayList2: List<String> = (packageInfo.services ?: arrayOf<ServiceInfo>()).map { it.name }
        val plus = arrayList + arrayList2
        val arrayList3: MutableList<String> = ArrayList()
        for (next in plus) {
            // The prefix match is case-sensitive; for example, the prefix "com.lib" keeps
            // "com.lib.Sync" but not "com.app.Sync".
            if (next.startsWith(libraryPackageName, false)) {
                arrayList3.add(next)
            }
        }
        val arrayList4: MutableList<String> = ArrayList()
        // Exceptions are compared by exact fully qualified class name; a match moves on to the
        // next component through the labelled continue.
        loop2@ for (next2 in arrayList3) {
            for (cls in exceptions) {
                if (cls.name == next2) continue@loop2
            }
            arrayList4.add(next2)
        }
        for (str2 in arrayList4) {
            setComponentEnabled(str2, flag)
        }
    }


}
