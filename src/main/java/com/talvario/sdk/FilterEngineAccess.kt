package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.internal.engine.FeTimeLogger
import com.talvario.sdk.internal.engine.FeTimeLoggerImpl
import com.talvario.sdk.internal.engine.FilterEngineInterface

/**
 * The filter engine and its clock logger as the core environment hands them out: the SDK
 * component's engine. Written from DefaultCoreEnv, its caller.
 */
internal object FilterEngineAccess {
    @JvmStatic
    fun get(context: Context): FilterEngineInterface = SdkComponentImpl.instance.filterEngine

    @JvmStatic
    fun getTimeLogger(context: Context): FeTimeLogger = FeTimeLoggerImpl(get(context))
}
