/*
 * Reports whether device location is on by reading the secure location-mode setting.
 */
package app.sensor

import android.content.ContentResolver
import android.provider.Settings

class LocationModeChecker(private val contentResolver: ContentResolver) : SettingsFlagReader {

    @Throws(Settings.SettingNotFoundException::class)
    override fun isSettingEnabled(): Boolean {
        // Any mode other than off counts as enabled.
        return Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
    }
}
