/*
 * Holds a latitude/longitude pair in degrees and measures the distance between two such points on
 * the WGS84 ellipsoid with Vincenty's inverse method. distanceTo converts both latitudes to
 * reduced latitudes and iterates on the longitude difference until it settles. It then applies a
 * series correction to get meters. equals and hashCode make the class usable as a value key.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

class LatLng(val latitude: Double, val longitude: Double) {
    // Distance in meters on the WGS84 ellipsoid (Vincenty's inverse formula)
    fun distanceTo(other: LatLng): Float {
        // Identical points skip the iteration and report zero; identity here means the
        // compareTo-based equals below.
        if (this == other) return 0f

        val b = 6356752.3142                    // semiminor axis
        val f = 0.0033528106718309896           // flattening
        val oneMinusF = 0.996647189328169
        val aSqMinusBSqOverBSq = 0.006739496756586903
        val maxIterations = 20
        val epsilon = 1e-12         // convergence

        val L = other.longitude.toRadians() - this.longitude.toRadians()
        val U1 = atan(oneMinusF * tan(this.latitude.toRadians()))
        val U2 = atan(oneMinusF * tan(other.latitude.toRadians()))

        val cosU1 = cos(U1)
        val cosU2 = cos(U2)
        val sinU1 = sin(U1)
        val sinU2 = sin(U2)
        val cosU1cosU2 = cosU1 * cosU2
        val sinU1sinU2 = sinU1 * sinU2

        var lambda = L
        var sinLambda: Double
        var cosLambda: Double
        var sinSigma: Double
        var cosSigma = 0.0
        var sigma = 0.0
        var sinAlpha: Double
        var cosSqAlpha: Double
        var cos2SigmaM = 0.0
        var lastLambda: Double
        var iterations = 0

        // Each pass recomputes sigma and alpha from the current lambda and then derives a new
        // lambda. The loop ends when the relative change drops below epsilon, or after 20 passes,
        // in which case the last values are used as they stand.
        do {
            iterations++

            sinLambda = sin(lambda)
            cosLambda = cos(lambda)
            val a = cosU2 * sinLambda
            // This b is a loop-local that shadows the semiminor axis; the final distance
            // calculation uses the outer b.
            val b = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda
            sinSigma = sqrt(a * a + b * b)
            cosSigma = sinU1sinU2 + cosU1cosU2 * cosLambda
            sigma = atan2(sinSigma, cosSigma)
            sinAlpha = if (sinSigma == 0.0) 0.0 else cosU1cosU2 * sinLambda / sinSigma
            cosSqAlpha = 1.0 - sinAlpha * sinAlpha
            // cosSqAlpha is 0 for a path along the equator, so cos2SigmaM is taken as 0 there
            // instead of dividing by zero.
            cos2SigmaM = if (cosSqAlpha == 0.0) 0.0 else cosSigma - 2.0 * sinU1sinU2 / cosSqAlpha

            lastLambda = lambda;
            val C = f / 16.0 * cosSqAlpha * (4.0 + f * (4.0 - 3.0 * cosSqAlpha))
            lambda = L + (1.0 - C) * f * sinAlpha * (sigma + C * sinSigma *
                    (cos2SigmaM + C * cosSigma * (-1.0 + 2.0 * cos2SigmaM * cos2SigmaM)))
        } while (iterations < maxIterations && !(abs((lambda - lastLambda) / lambda) < epsilon))

        // Once lambda has settled, uSq feeds the A and B series, and deltaSigma corrects the arc
        // sigma before the result is scaled by the semiminor axis.
        val uSq = cosSqAlpha * aSqMinusBSqOverBSq
        val A = 1.0 + uSq / 16384.0 * (4096.0 + uSq * (-768.0 + uSq * (320.0 - 175.0 * uSq)))
        val B = uSq / 1024.0 * (256.0 + uSq * (-128.0 + uSq * (74.0 - 47.0 * uSq)))
        val deltaSigma = B * sinSigma * (cos2SigmaM + B / 4.0 * (cosSigma * (-1.0 + 2.0 * cos2SigmaM * cos2SigmaM) -
                B / 6.0 * cos2SigmaM * (-3.0 + 4.0 * sinSigma * sinSigma) * (-3.0 + 4.0 * cos2SigmaM * cos2SigmaM)))

        // Final distance in meters
        val distance = b * A * (sigma - deltaSigma)

        // Narrowing to Float keeps about seven significant digits, so near 10,000 km the result
        // moves in steps of whole meters.
        return distance.toFloat()
    }

    private fun Double.toRadians(): Double {
        return this * (PI / 180.0)
    }

    /**
     * compareTo is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which agrees
     * with the Double.hashCode values combined in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatLng) return false

        if (this.latitude.compareTo(other.latitude) != 0) return false
        if (this.longitude.compareTo(other.longitude) != 0) return false

        return true;
    }

    override fun hashCode(): Int {
        return latitude.hashCode() * 31 + longitude.hashCode()
    }

    override fun toString(): String {
        return "LatLng(latitude=$latitude, longitude=$longitude)"
    }

}

/** The same point type under the name the location helpers use. */
typealias LatLng2 = LatLng
