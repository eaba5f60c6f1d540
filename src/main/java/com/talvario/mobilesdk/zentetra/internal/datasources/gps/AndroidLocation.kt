/*
 * Adapts a platform Location to the LocationSample interface, forwarding each reading to the
 * wrapped object except the source type, which comes from the constructor's second value.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import android.location.Location

/**
 * A platform [Location] as a [LocationSample]; [days] is the day count of the time it was
 * taken under (the first part of its DdTime).
 */
data class AndroidLocation(val location: Location, private val days: Int) : LocationSample {
    override fun getLatitude(): Double = location.latitude

    override fun getLongitude(): Double = location.longitude

    override fun hasAccuracy(): Boolean = location.hasAccuracy()

    override fun getAccuracy(): Float = location.accuracy

    override fun hasSpeed(): Boolean = location.hasSpeed()

    override fun getSpeed(): Float = location.speed

    override fun getTime(): Long = location.time

    /**
     * Returns the constructor value, not anything read from the Location.
     */
    override fun getSourceType(): Int = days

    override fun getElapsedNanos(): Long = location.elapsedRealtimeNanos

    override fun getProvider(): String? = location.provider

    override fun distanceTo(other: LocationSample): Float = location.distanceTo(other.asLocation())

    override fun bearingTo(other: LocationSample): Float = location.bearingTo(other.asLocation())

    /**
     * Another AndroidLocation lends its own Location; any other sample is rebuilt from its
     * provider, latitude and longitude only, so distances and bearings to it use just those
     * coordinates.
     */
    private fun LocationSample.asLocation(): Location =
        (this as? AndroidLocation)?.location ?: Location(getProvider()).also {
            it.latitude = getLatitude()
            it.longitude = getLongitude()
        }
}
