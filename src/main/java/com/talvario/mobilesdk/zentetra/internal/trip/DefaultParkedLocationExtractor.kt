/*
 * Chooses where the car was left at the end of a trip. The constructor reads a walking-speed limit
 * and two enable flags from the configuration snapshot. It also builds a maximum age from the
 * driving-state and trip configs. extractParkedLocation first needs the trip's last location. It
 * then tries the car connection loss location, then the vehicle speed loss location, and otherwise
 * falls back to the last location itself. Each loss candidate goes through the companion helper,
 * which reads the extractor's private config, age limit and logger.
 */
package com.talvario.mobilesdk.zentetra.internal.trip

import app.diagnostics.ConfigurationSnapshot
import convert.toBoolean
import convert.toFloat
import app.logging.adapter.TagLogger
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation
import com.talvario.mobilesdk.zentetra.internal.util.parseDrivingState
import com.talvario.mobilesdk.zentetra.internal.util.parseTripConfig
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

internal class DefaultParkedLocationExtractor(configSnapshot: ConfigurationSnapshot) : ParkedLocationExtractor {

    private val logger: TagLogger = LoggerFactory.createLogger("DD.ParkedLocation")

    /**
     * Any value whose conversion yields null falls back to its default: 2 m/s, with both loss
     * sources enabled.
     */
    private val config: ParkedLocationExtractor.Config = with(configSnapshot.values) {
        ParkedLocationExtractor.Config(
            walkingSpeedMps = this["udd.parkedLocation.walkingSpeedMps"].toFloat()
                ?: 2f,
            useCarConnectionLoss = this["udd.parkedLocation.useCarConnectionLoss"].toBoolean()
                ?: true,
            useVehicleSpeedLoss = this["udd.parkedLocation.useVehicleSpeedLoss"].toBoolean()
                ?: true
        )
    }

    // Loss locations recorded longer than this before the trip stop are not considered.
    private val maxAge = with(configSnapshot.values) {
        // The extra second is a margin; for example, a 30 s connection timeout and a 10 s
        // fresh-location interval give 41 s.
        parseDrivingState().timeoutWithoutActiveConnection +
            parseTripConfig().freshLocationInterval +
            1.seconds
    }

    override fun extractParkedLocation(trip: Trip): EventLocation? =
        if (trip.lastLocation == null) {
            logger.warn("extractParkedLocation", mapOf("location" to "null"))
            null
        } else with(trip) {
            // Car connection loss is tried first; the vehicle speed loss location is consulted
            // only when that yields null.
            lossParkedLocation(
                this,
                this@DefaultParkedLocationExtractor,
                lastCarConnectionLossLocation,
                config.useCarConnectionLoss,
                "lastCarConnectionLossLocation"
            ) ?: lossParkedLocation(
                this,
                this@DefaultParkedLocationExtractor,
                lastVehicleSpeedLossLocation,
                config.useVehicleSpeedLoss,
                "lastVehicleSpeedLossLocation"
            ) ?: run {
                // Neither loss location qualified, so the plain last location is used and a
                // warning records it.
                logger.warn("extractParkedLocation", mapOf("location" to "lastLocation"))
                lastLocation
            }
        }

    companion object {

        // Accepts the loss location only if it precedes the last location recently enough
        // and the movement between the two is not faster than walking.
        private fun lossParkedLocation(
            trip: Trip,
            extractor: DefaultParkedLocationExtractor,
            lossLocation: EventLocation?,
            useLoss: Boolean,
            locationName: String
        ) =
            if (!useLoss || lossLocation == null) {
                // A disabled source or an absent loss location yields null, which sends the caller
                // to its next fallback.
                null
            } else trip.lastLocation?.let { lastLocation ->
                if (lossLocation.payloadTime >= lastLocation.payloadTime) {
                    // Rejecting equal or later times keeps dt strictly positive, so the speed
                    // division never divides by zero.
                    null
                } else if (trip.stopTime.durationSince(lossLocation.payloadTime) > extractor.maxAge) {
                    // Age is measured back from the trip's stop time, not from the last location.
                    null
                } else with(lossLocation.latLng.distanceTo(lastLocation.latLng)) {
                    // Counts fractional seconds. For example, 40 m over 25 s is 1.6 m/s, which the
                    // 2 m/s default accepts.
                    val dt = lastLocation.payloadTime.durationSince(lossLocation.payloadTime)
                        .toDouble(DurationUnit.SECONDS)
                    val v = this / dt
                    // The limit is inclusive: 50 m over 25 s is exactly 2 m/s and still passes
                    // with the default.
                    if (v <= extractor.config.walkingSpeedMps) {
                        extractor.logger.warn(
                            "extractParkedLocation",
                            mapOf(
                                "location" to locationName,
                                "distance" to this.toString(),
                                "duration" to dt.toString()
                            )
                        )
                        lossLocation
                    } else
                        null
                }
            }
    }
}
