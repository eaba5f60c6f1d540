package timeprovider

import android.content.ContentResolver
import android.os.SystemClock
import android.provider.Settings
import time.TimeProvider

/**
 * The device clock: the boot count from the global settings, elapsed realtime and the wall clock.
 */
class TimeProviderImpl(private val contentResolver: ContentResolver) : TimeProvider {
    override fun days(): Int = Settings.Global.getInt(contentResolver, Settings.Global.BOOT_COUNT, 0)

    override fun nanos(): Long = SystemClock.elapsedRealtimeNanos()

    override fun millis(): Long = System.currentTimeMillis()
}
