/*
 * Holds a LocationManager, a settings flag reader and a BuildMaster2 together, with no behavior of
 * its own.
 */
package app.sensor

import android.location.LocationManager

class LocationSettings(
    val locationManager: LocationManager,
    val settingsUtil: SettingsFlagReader,
    val buildMaster: BuildMaster2
)
