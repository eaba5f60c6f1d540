package com.talvario.mobilesdk.core.api

import android.content.Context
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.mobilesdk.core.internal.CoreComponent2
import com.talvario.mobilesdk.core.internal.init.CoreInitializer
import okhttp3.OkHttpClient

/**
 * [CmtCore] is responsible for initialization of core the part of SDK.
 * This component is used for authentication and also HTTP communication.
 * Usage of functions from [CmtCore] before [initialize] will end up with an error.
 * - [initialize] method to init [CmtCore]
 * - [authenticationManager] - to get access to [AuthenticationManager]
 * - [okHttpClient] - to get [OkHttpClient]
 * - [appInfo] - to get [AppInfoManager]
 * */
object CmtCore {
    /**
     * Stays null until initialize runs; every getter below fails until then.
     */
    private var component: CoreComponent2? = null

    /**
     * Java calls this as CmtCore.initialize without INSTANCE, but must pass logger, since there
     * are no Java overloads.
     */
    @JvmStatic
    fun initialize(context: Context, configuration: CmtCoreConfiguration, logger: CmtLogger? = null) {
        // A second call replaces the stored component, and later getter calls use the new one.
        component = CoreInitializer.initialize(context, configuration, logger)
    }

    @JvmStatic
    val authenticationManager: AuthenticationManager
        get() = getInitializedCore().authenticationManager

    @JvmStatic
    val okHttpClient: OkHttpClient
        get() = getInitializedCore().httpClient

    @JvmStatic
    val appInfo: AppInfoManager
        get() = getInitializedCore().appInfoManager

    /**
     * Shared check for all getters: throws IllegalStateException when initialize has not run.
     */
    private fun getInitializedCore(): CoreComponent2{
        return component ?:throw IllegalStateException("CmtCore is not initialized.")
    }
}
