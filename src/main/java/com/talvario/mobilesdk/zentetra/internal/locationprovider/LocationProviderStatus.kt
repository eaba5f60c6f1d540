/*
 * One provider's name, whether it is required, and whether it is enabled.
 */
package com.talvario.mobilesdk.zentetra.internal.locationprovider

data class LocationProviderStatus(
    val name: String,
    val required: Boolean,
    val available: Boolean,
)
