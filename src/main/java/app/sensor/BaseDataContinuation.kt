package app.sensor

import android.content.Context
import android.os.PowerManager

/**
 * The battery-optimization check (`ServiceFactory10` case 4, over the power manager and the context),
 * under the name the hub gives it; written from its readers, the heartbeat info (`batteryState`) and the
 * safe foreground start (1 counts as focused): 1 while the app is exempt from battery optimizations,
 * 0 while it is not, 2 when the check fails (the values' meaning is assumed: nothing in the tree gives it).
 */
class BaseDataContinuation(
    private val powerManager: PowerManager,
    private val context: Context,
) : Countable {
    override fun count(): Int =
        runCatching { if (powerManager.isIgnoringBatteryOptimizations(context.packageName)) 1 else 0 }.getOrDefault(2)
}
