package com.talvario.mobilesdk.core.internal

import D9.c_2
import D9.d_2
import D9.f_2
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

public class PackageInfoProvider(private val contextProvider: d_2): c_2 {
   override fun `get`(): Any {
      // The provider's value is cast to Context; any other type throws ClassCastException.
      val context: Context = contextProvider.a as Context
      val packageManager = context.getPackageManager()
      val packageName: String = context.getPackageName()
      // GET_META_DATA makes the returned PackageInfo include the app's metadata.
      val flags: Int = PackageManager.GET_META_DATA
      val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, flags)
      f_2.n(packageInfo)
      return packageInfo
   }
}
