/*
 * Exposes one synchronous call that returns a LocationAuthorization.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.LocationAuthorization

interface ReadingsSource {
    fun getReadings(): LocationAuthorization
}
