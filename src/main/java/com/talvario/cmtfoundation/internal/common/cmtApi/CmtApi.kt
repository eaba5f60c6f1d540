package com.talvario.cmtfoundation.internal.common.cmtApi

import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.sdk.PassThruRequester

/**
 * What every app-server client needs: the SDK (its app model says whether the network is up),
 * the pass-through requester, the dispatchers, the JSON serializers and the logger.
 */
interface CmtApi {
    val dispatchers: DispatcherProvider2
    val requester: PassThruRequester
    val serializers: SerializersImpl
    val logger: CmtLogger
    val sdk: Sdk

    /** The SDK as the clients see it: `cmtApi.sdk.appModel.isNetworkAvailable()`. */
    interface Sdk {
        val appModel: NetworkState
    }
}
