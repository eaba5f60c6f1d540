/*
 * Declares the crash component and its Factory. create takes the crash event store, the
 * configuration, core-API collaborators, an impact manager, an Android Context and an
 * OkHttpClient. The component exposes four @Tagged crash managers, a startup step, a status source
 * and the inputs it was built with.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.util.internal.Tagged
import okhttp3.OkHttpClient
import drareria.DrareRiaImpactManager

internal interface CrashComponent3 {
    interface Factory {
        /**
         * Parameter and property names differ, so match them by type: locationProvider is the
         * PushMessageSource, sessionInfoProvider becomes idProvider, apiLoggerFactory becomes
         * coreBridge, networkErrorExtractor becomes preferences and the impact manager becomes
         * analytics.
         */
        fun create(crashEventStore: CrashEventStore,
                   crashConfiguration: CrashConfiguration,
                   sessionInfoProvider: com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider,
                   locationProvider: com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource,
                   apiLoggerFactory: com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory,
                   networkErrorExtractor: com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor,
                   drareRiaRemoteImpactRequestHandler: DrareRiaImpactManager,
                   context: Context,
                   httpClient: OkHttpClient): CrashComponent3
    }

    @Tagged
    val crashManager: CrashManager

    @Tagged
    val roadsideServiceManager: RoadsideServiceManager

    @Tagged
    val crashSettingsManager: CrashSettingsManager

    @Tagged
    val crashTriageManager: CrashTriageManager

    /**
     * Typed as CrashDetectionStatusSource, so an AwaitInitCrashSettings instance fits here.
     */
    val crashSettingsInitializer: CrashDetectionStatusSource

    val crashStartup: CrashStartup2

    val coreBridge: com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory

    val context: Context

    val configuration: CrashConfiguration

    val locationProvider: com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource

    val idProvider: com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider

    val httpClient: OkHttpClient

    val preferences: com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor

    val analytics: DrareRiaImpactManager
}
