/*
 * Stamps every outgoing request with the configured API key, device ID, SDK identifier and locale
 * tag, then passes the rebuilt request down the chain.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.LocaleProvider
import com.talvario.mobilesdk.core.internal.SdkIdentifier
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class CommonHeadersInterceptor(
    private val configuration: CmtCoreConfiguration,
    private val appInfoManager: AppInfoManager,
    private val versionInfo: SdkIdentifier,
    private val localeInfo: LocaleProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Blocks the calling network thread until the suspend device ID lookup returns, because
        // OkHttp's intercept is synchronous.
        val deviceId = runBlocking { appInfoManager.deviceId() }

        val request = chain.request().newBuilder().apply {
            // header() replaces any value already set under the same name instead of adding a
            // second one.
            header("X-Cmt-Api-Key", configuration.apiKey)
            header("X-Cmt-Deviceid", deviceId)
            header("X-Cmt-Version", versionInfo.identifier)
            header("X-Cmt-Locale", localeInfo.getLocaleTag())
        }.build()
        return chain.proceed(request)
    }
}
