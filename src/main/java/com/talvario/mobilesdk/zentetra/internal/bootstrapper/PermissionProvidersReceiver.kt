package com.talvario.mobilesdk.zentetra.internal.bootstrapper

/**
 * Receiver of missing permission providers callback from permission stage
 */
internal class PermissionProvidersReceiver(
    private val bootstrapper: BootstrapperImpl
) {
    /**
     * Receives every emitted list, duplicates included, since it runs before distinct filtering.
     */
    suspend fun receive(missingProviders: List<String>) = bootstrapper.stateAggregator.setMissingPermissions(
        missingProviders
    )
}
