/*
 * Holds a tag address with a trip count and a tag connection count.
 */
package com.talvario.sdk.internal.tag

data class TagTrip(
    val tagMacAddress: String,
    val tripCount: Int,
    val tagConnectionCount: Int) {
    fun copy(): TagTrip {
        return TagTrip(tagMacAddress, tripCount, tagConnectionCount)
    }
}
