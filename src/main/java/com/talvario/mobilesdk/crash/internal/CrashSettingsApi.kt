package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.crashsettings.model.CrashPollingConfigurationsApiModel
import com.talvario.mobilesdk.crash.internal.network.crashsettings.model.CrashSettingsApiModel

/**
 * Both endpoints share the api/crash-assist/v1 prefix and map to different response models.
 */
internal interface CrashSettingsApi {

    @Sa.f_2("api/crash-assist/v1/driver-settings")
    suspend fun getDriverSettings(): CrashSettingsApiModel

    @Sa.f_2("api/crash-assist/v1/mobile-settings")
    suspend fun getMobileSettings(): CrashPollingConfigurationsApiModel

    companion object
}
