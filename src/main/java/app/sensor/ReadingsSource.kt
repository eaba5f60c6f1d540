package app.sensor

import com.dratetec.mobilesdk.drareria.internal.LocationAuthorization

/**
 * Exposes a LocationAuthorization value through the readings property.
 */
internal interface ReadingsSource {
    val readings: LocationAuthorization
}
