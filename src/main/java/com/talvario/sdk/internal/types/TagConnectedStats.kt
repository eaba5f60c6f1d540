/*
 * Holds the data reported once a tag has connected, logged under the "tag_connected" key.
 */
package com.talvario.sdk.internal.types

internal data class TagConnectedStats(
    val tagMacAddress: String,
    val mule: Boolean,
    val secondsSinceFirstSeen: Double
) : EventSource {

    /**
     * The backing field is marked transient on the JVM, so field-based serializers leave the key
     * out.
     */
    @Transient
    override val deviceLogKey = "tag_connected"
}
