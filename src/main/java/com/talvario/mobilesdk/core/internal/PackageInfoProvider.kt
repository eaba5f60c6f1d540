/*
 * Dagger factory that, on each get call, looks up the app's own PackageInfo, with metadata
 * included, from the Context supplied by contextProvider.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

public class PackageInfoProvider(private val contextProvider: javax.inject.Provider<*>): Factory<Any> {
   override fun `get`(): Any {
      // The cast throws ClassCastException if the provider yields anything other than a Context.
      val context: Context = contextProvider.get() as Context
      val packageManager = context.getPackageManager()
      val packageName: String = context.getPackageName()
      val flags: Int = PackageManager.GET_META_DATA
      val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, flags)
      Preconditions.checkNotNullFromProvides(packageInfo)
      return packageInfo
   }
}
