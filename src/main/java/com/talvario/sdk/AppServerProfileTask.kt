package com.talvario.sdk

import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.CoreProfile

/**
 * Fetches the signed-in user's profile (`/mobile/v3/get_profile`, the path ProfileManagerImpl
 * reads it from) and stores it through the user manager, as a profile fetch does. Written from
 * its caller, Syncher.
 */
internal class AppServerProfileTask(private val env: CoreEnv) :
    AppServerTask<Void?, CoreProfile>(env.context, null, null, CoreProfile::class.java, "AppServerProfileTask") {
    override fun getPath(): String = "/mobile/v3/get_profile"

    override fun handleResult(response: CoreProfile): NetworkResultStatus {
        env.userManager.set(response)
        return NetworkResultStatus.SUCCESS
    }
}
