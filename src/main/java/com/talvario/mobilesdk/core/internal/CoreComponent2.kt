/*
 * Extends CoreApi with the authentication manager, an OkHttp client and the app-info manager. An
 * initialised core exposes all of these together.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import okhttp3.OkHttpClient

/**
 * The initialised core as [com.talvario.mobilesdk.core.api.CmtCore] hands it out.
 */
interface CoreComponent2 : CoreApi {
    val authenticationManager: AuthenticationManager
    val httpClient: OkHttpClient
    val appInfoManager: AppInfoManager
}
