package com.talvario.cmttrips.api.util

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.google.android.gms.maps.model.LatLng
import conversion.UnitConversion
import java.lang.Math.toDegrees
import java.lang.Math.toRadians
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.round
import kotlin.math.sin

/**
 * Initial bearing in degrees, in the range [0, 360), from this point to [target].
 */
infix fun LatLng.bearingTo(
    target: LatLng
): Double {
    val lat1 = toRadians(this.latitude)
    val lat2 = toRadians(target.latitude)
    val deltaLon = toRadians(target.longitude - this.longitude)

    val y = sin(deltaLon) * cos(lat2)
    val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(deltaLon)
    val bearing = atan2(y, x)

    // atan2 returns -180 to 180 degrees, so adding 360 and taking the remainder maps it into [0,
    // 360). For example, -90 becomes 270.
    return (toDegrees(bearing) + 360) % 360
}

/**
 * Scales by 10^decimals, rounds to the nearest integer, then scales back, so 2.346f.round(2) gives
 * 2.35. Zero or negative decimals leave the multiplier at 1.
 */
fun Float.round(decimals: Int): Float {
    var multiplier = 1.0f
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}

/**
 * Distances strictly between 0 and 1 mile become 1. Zero, negatives and values of 1 or more pass
 * through unchanged.
 */
fun correctMiles(miles: Double): Double =
    if (miles > 0.0 && miles < 1.0) 1.0 else miles

@UnitConversion
fun fromKmToMiles(km: Double): Double = km * .621371f
fun fromKmToMiles(km: Float) = (km * .621371f)
fun fromMilesToKilometers(miles: Double) = (miles * 1.60934)

fun fromKmToMilesCorrected(km: Double): Double =
    correctMiles(fromKmToMiles(km))

fun fromKphToMph(km: Double) = km * .621371

/**
 * Animates a rotation.
 *
 * @param animatable Animatable of float to apply the rotation to.
 * @param change Is a change needed or will it remain unchanged?
 * @param newState New state to rotate to if there is a change.
 * @param oldState Old state to rotate back to if there is no change.
 */
suspend fun rotateIcon(
    animatable: Animatable<Float, AnimationVector1D>, change: Boolean, oldState: Float,
    newState: Float
) {
    if (change) {
        animatable.animateTo(newState)
    } else {
        animatable.animateTo(oldState)
    }
}
