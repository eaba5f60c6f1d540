/*
 * Captures a snapshot of the device's build identity and OS version from android.os.Build, plus
 * the Google and Huawei mobile services version codes that CmsProvider reports. The primary
 * constructor is private, so a tuple can only be built through the CmsProvider constructor, which
 * reads every value once when it is created.
 */
package com.talvario.sdk.tuple

import android.os.Build
import com.talvario.sdk.cms.CmsProvider

data class DeviceTuple private constructor(
    val manufacturer: String,
    val model: String,
    val product: String,
    val id: String,
    val radio: String?,
    val brand: String,
    val versionRelease: String,
    val versionSdkInt: String,
    val versionCodename: String,
    val versionIncremental: String,
    val versionGooglePlayServices: Int?,
    val versionHuaweiMobileServices: Int?
) : Tuple {
    /**
     * SDK_INT is stored as a string, and radio is nullable because getRadioVersion can return
     * null.
     */
    constructor (cmsProvider: CmsProvider) : this(
        Build.MANUFACTURER,
        Build.MODEL,
        Build.PRODUCT,
        Build.ID,
        Build.getRadioVersion(),
        Build.BRAND,
        Build.VERSION.RELEASE,
        Build.VERSION.SDK_INT.toString(),
        Build.VERSION.CODENAME,
        Build.VERSION.INCREMENTAL,
        cmsProvider.gmsVersionCode,
        cmsProvider.hmsVersionCode
    )
}
