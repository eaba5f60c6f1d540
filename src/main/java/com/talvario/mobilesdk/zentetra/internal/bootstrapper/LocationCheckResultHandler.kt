/*
 * Passes the granted permissions from the location check to the state aggregator unchanged.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

class LocationCheckResultHandler(private val impl: BootstrapperImpl) {
    suspend fun handle(result: List<GrantedPermission>) {
        impl.stateAggregator.onLocationCheckResult(result)
    }
}
