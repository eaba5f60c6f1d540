package com.talvario.sdk.internal.onecmt

import android.content.Context
import com.talvario.sdk.internal.di.AuthenticatedOkHttpClient
import com.dratetec.mobilesdk.drareria.tminternal.DrareRiaImpl
import okhttp3.OkHttpClient
import drareria.ErrorMapper
import drareria.DrareRiaConfiguration
import drareria.DrareRiaEventSource
import drareria.DrareRiaFacade
import drareria.DrareRiaMetadata
import drareria.DrareRiaIdProvider
import drareria.SensorLogger

class DrareRiaFactoryImpl(
    private val context: Context,
    private val idProvider: DrareRiaIdProvider,
    @AuthenticatedOkHttpClient private val okHttpClient: OkHttpClient,
    private val networkErrorExtractor: ErrorMapper,
    private val logger: SensorLogger,
    private val sdkVersions: DrareRiaMetadata,
    private val sdkConfiguration: DrareRiaEventSource
) : DrareRiaFactory {

    /**
     * Every call constructs a fresh DrareRiaImpl, and all instances share the injected client,
     * logger, ID provider and event source. Arguments are positional, so their order must follow
     * the DrareRiaImpl constructor.
     */
    override fun createDrareRia(
        drareRiaConfiguration: DrareRiaConfiguration
    ): DrareRiaFacade = DrareRiaImpl(
        context,
        okHttpClient,
        idProvider,
        logger,
        null,
        networkErrorExtractor,
        sdkVersions,
        sdkConfiguration
    )
}
