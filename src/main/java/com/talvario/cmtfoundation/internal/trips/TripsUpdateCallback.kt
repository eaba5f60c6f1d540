/*
 * Adapts a plain callback to the SDK's QueuedNetworkCallback. The callback runs only when the
 * server reply carries a 2xx HTTP code. Deauthorized and skipped results are only logged through
 * the owning provider's logger.
 */
package com.talvario.cmtfoundation.internal.trips

import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.QueuedNetworkCallback

internal class TripsUpdateCallback(
    private val callback: () -> Unit,
    private val tripsProvider: TripsProviderImpl
) : QueuedNetworkCallback {
    /**
     * Queuing needs no action. Work happens only in post.
     */
    override fun enqueued() = Unit

    override fun deauthorized(resp: AppServerResponse) {
        tripsProvider.let { ic ->
            ic.cmtLogger.i(
                "TripsProviderImpl",
                "createUpdateListener deauthorized"
            )
        }
    }

    override fun skipped() {
        tripsProvider.let { ic ->
            ic.cmtLogger.i(
                "TripsProviderImpl",
                "createUpdateListener skipped"
            )
        }
    }

    override fun post(appServerResp: AppServerResponse) {
        // Integer division maps 200–299 to 2: 204/100 = 2, but 304/100 = 3. Any non-2xx code is
        // dropped without logging.
        if (appServerResp.httpCode/100 == 2) {
            callback.invoke()
        }
    }
}
