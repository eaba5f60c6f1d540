/*
 * Declares the crash feature's dependency graph. Its factory takes everything the host supplies:
 * session and push sources, API logging, network error extraction, the impact manager, an Android
 * context and an HTTP client. It returns one component that exposes the crash managers, startup
 * and background runnables, status sources and a coroutine scope. CrashHolder.init builds it once
 * through DaggerCrashComponent.factory() and wraps it in a CrashInstance.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import okhttp3.OkHttpClient
import drareria.DrareRiaImpactManager

internal interface CrashComponent {
    /**
     * The whole graph is built in one create call, and every argument is non-null, so all host
     * dependencies must exist before the crash feature starts.
     */
    fun interface Factory {
        fun create(
            configuration: CrashConfiguration,
            cmtIdProvider: SessionInfoProvider,
            cmtPushDispatcher: PushMessageSource,
            cmtApiLoggerFactory: ApiLoggerFactory,
            cmtNetworkErrorExtractor: NetworkErrorExtractor,
            drareRiaImpactManager: DrareRiaImpactManager,
            context: Context,
            httpClient: OkHttpClient,
        ): CrashComponent
    }

    /**
     * These four managers come from the crash api packages, while the members below them use
     * internal types.
     */
    val crashManager: CrashManager
    val roadsideServiceManager: RoadsideServiceManager
    val crashSettingsManager: CrashSettingsManager
    val crashTriageManager: CrashTriageManager
    val crashDetectionStatusSource: CrashDetectionStatusSource
    /**
     * Several property names here do not describe their declared types, so go by the type when
     * wiring or calling them.
     */
    val crashSettingsRepository: CrashStartup2
    val crashApiService: DailyRefreshScheduler
    val crashSettingsSource: SuspendAction
    val crashTask: CrashTask
    val crashStartup: CrashStartup
    val coroutineScope: kotlinx.coroutines.CoroutineScope
    val crashLocator: SuspendCallback
    val crashCleanup: CrashCleanup
    val crashNotifier: CrashSettingsSyncer
    val crashTracker: CrashInitializer
}
