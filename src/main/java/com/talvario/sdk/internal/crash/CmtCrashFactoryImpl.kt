/*
 * Initialises the crash component with this SDK's collaborators, but only when the service
 * configuration enables crash assist. The collaborators come in through the constructor, are kept
 * in private fields, and are passed to CrashHolder.init together with the configuration given to
 * initCrash. The caller gets the CrashHolder object back whether or not init ran.
 */
package com.talvario.sdk.internal.crash

import android.content.Context
import com.talvario.mobilesdk.crash.internal.CrashConfiguration
import com.talvario.mobilesdk.crash.internal.CrashHolder
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.sdk.internal.di.AuthenticatedOkHttpClient
import com.talvario.sdk.types.ServiceConfiguration
import okhttp3.OkHttpClient
import drareria.DrareRiaImpactManager

internal class CmtCrashFactoryImpl(
    cmtIdProvider: SessionInfoProvider,
    cmtPushDispatcher: PushMessageSource,
    cmtApiLoggerFactory: ApiLoggerFactory,
    cmtNetworkErrorExtractor: NetworkErrorExtractor,
    cmtLogger: LeveledLogger,
    private val drareRiaImpactManager: DrareRiaImpactManager,
    private val context: Context,
    @AuthenticatedOkHttpClient private val okHttpClient: OkHttpClient,
    private val serviceConfiguration: ServiceConfiguration
) : CmtCrashFactory {

    /**
     * Parameters are copied into fields so that initCrash can reach them after construction.
     */
    private val idProvider = cmtIdProvider
    private val pushDispatcher = cmtPushDispatcher
    private val apiLoggerFactory = cmtApiLoggerFactory
    private val networkErrorExtractor = cmtNetworkErrorExtractor
    private val logger = cmtLogger

    override fun initCrash(cmtCrashConfiguration: CrashConfiguration): CrashHolder {
        // When crash assist is disabled, init is skipped and CrashHolder is returned uninitialised
        // by this method.
        if (serviceConfiguration.isCrashAssistEnabled) {
            CrashHolder.init(
                configuration = cmtCrashConfiguration,
                idProvider = idProvider,
                pushMessageSource = pushDispatcher,
                apiLoggerFactory = apiLoggerFactory,
                networkErrorExtractor = networkErrorExtractor,
                logger = logger,
                drareRiaImpactManager = drareRiaImpactManager,
                context = context,
                okHttpClient = okHttpClient,
            )
        }
        // CrashHolder is an object, so every call returns the same singleton regardless of the
        // flag.
        return CrashHolder
    }
}
