/*
 * Reports the charging state and the battery fraction by reading the sticky battery-changed intent
 * again on each call, with both reads synchronized on the instance.
 */
package app.sensor

import android.content.Intent
import android.os.BatteryManager

internal class BatteryStatusProvider(
    val stickyIntentFetcher: IntentFactory
) : SensorStatus {

    override fun isActive(): Boolean = synchronized(this) {
        with(
            stickyIntentFetcher.createIntent(
                Intent.ACTION_BATTERY_CHANGED
            )
        ) {
            // A null intent or a missing extra becomes -1, which matches neither charging nor
            // full, so the result is false.
            val status = this?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
            status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        }
    }

    override val accuracy: Float
        get() = synchronized(this) {
            with(
                stickyIntentFetcher.createIntent(
                    Intent.ACTION_BATTERY_CHANGED
                )
            ) {
                // The level is divided by the scale, so a level of 45 on a scale of 100 gives
                // 0.45. A null intent gives 1f.
                this?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    ?.toFloat()?.div(this.getIntExtra(BatteryManager.EXTRA_SCALE, -1)) ?: 1f
            }
        }
}
