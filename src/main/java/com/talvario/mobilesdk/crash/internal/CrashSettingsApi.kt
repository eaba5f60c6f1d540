/*
 * Declares the Retrofit service for crash settings. It has two suspend GET calls, one returning
 * driver settings and one returning mobile polling configurations, and each throws instead of
 * returning when the request fails.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.crashsettings.model.CrashPollingConfigurationsApiModel
import com.talvario.mobilesdk.crash.internal.network.crashsettings.model.CrashSettingsApiModel
import retrofit2.http.GET

internal interface CrashSettingsApi {

    /**
     * Both paths are relative, so they resolve against the base URL of the Retrofit instance that
     * creates this service.
     */
    @GET("api/crash-assist/v1/driver-settings")
    suspend fun getDriverSettings(): CrashSettingsApiModel

    @GET("api/crash-assist/v1/mobile-settings")
    suspend fun getMobileSettings(): CrashPollingConfigurationsApiModel

    companion object
}
