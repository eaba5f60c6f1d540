/*
 * Extends CoreComponent2 with the Android Context, the core configuration, a second OkHttpClient
 * and further members. Each member's declared type, rather than its name, shows what it holds.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import okhttp3.OkHttpClient

/**
 * The core's synchronous graph ([CoreComponentImpl]); its members feed the app component that
 * [CoreAsyncInitializer] builds.
 */
interface CoreComponent : CoreComponent2 {
    val context: Context
    val coreConfiguration: CmtCoreConfiguration
    val workManager: CoreConstants
    val sessionProvider: LeveledLogger
    val tripRecorder: NetworkErrorExtractor
    /**
     * Typed as SessionController, the same type that AppComponent exposes as sessionHandle.
     */
    val preferences: SessionController
    val secureHttpClient: OkHttpClient
    val notifier: ModelTransformer
}
