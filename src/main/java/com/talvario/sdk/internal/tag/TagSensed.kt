/*
 * Describes one tag sighting: address, signal strength, company id and trip status.
 */
package com.talvario.sdk.internal.tag

data class TagSensed(
    val tagMacAddress: String,
    val rssi: Int,
    val companyId: Short,
    val status: TagSensedTripStatus
)
