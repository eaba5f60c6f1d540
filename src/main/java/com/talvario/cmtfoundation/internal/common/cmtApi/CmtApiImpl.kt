/*
 * Implements CmtApi by exposing its constructor's dependencies as they are and adapting the
 * telematics SDK into CmtApi.Sdk.
 */
package com.talvario.cmtfoundation.internal.common.cmtApi

import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.sdk.PassThruRequester
import telematics.TelematicsSdk

internal class CmtApiImpl(
    override val dispatchers: DispatcherProvider2,
    override val requester: PassThruRequester,
    override val serializers: SerializersImpl,
    override val logger: CmtLogger,
    telematicsSdk: TelematicsSdk,
) : CmtApi {
    override val sdk: CmtApi.Sdk = object : CmtApi.Sdk {
        // This is a getter, not a stored value: every read creates a NetworkState, and each check
        // calls getAppModel() again, so the answer is never cached.
        override val appModel: NetworkState get() = NetworkState { telematicsSdk.getAppModel().isNetworkAvailable() }
    }
}
