package com.talvario.mobilesdk.zentetra.internal.locationprovider

import kotlinx.coroutines.flow.Flow

/**
 * Observes availability of Android location providers (e.g. GPS, network).
 *
 * Provides a reactive stream of [LocationProviderStatus] entries.
 *
 * @see LocationProviderManagerImpl
 */
interface LocationProviderObserver {

    /**
     * A cold [Flow] that emits the current status of every tracked location provider whenever
     * the system availability changes (e.g. GPS enabled / disabled).
     *
     * The first emission occurs immediately on collection.
     */
    fun observeProviderStatus(): Flow<List<LocationProviderStatus>>
}
