/*
 * Location listener whose four callbacks all have empty bodies, so registering it satisfies the
 * LocationListener type without reacting to anything.
 */
package app.sensor

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class NoOpLocationListener : LocationListener {
    override fun onLocationChanged(ignored: Location) {}

    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
