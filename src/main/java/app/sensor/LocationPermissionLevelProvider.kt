package app.sensor

import com.dratetec.mobilesdk.drareria.internal.LocationPermissionLevel

/**
 * Supplies the app's location permission level (its one implementer and its readers name it so).
 */
interface LocationPermissionLevelProvider {
    fun getConfig(): LocationPermissionLevel
}
