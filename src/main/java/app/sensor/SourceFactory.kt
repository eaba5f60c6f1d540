package app.sensor

import android.app.KeyguardManager
import android.app.usage.UsageStatsManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import dagger.internal.InstanceFactory
import javax.inject.Provider
import drareria.DrareRiaEventSource
import java.security.SecureRandom

/**
 * Cases 0, 2-11 of `ServiceProviderFactory2`, which the sensor graph uses (the initializer's
 * `SourceFactory` and wireServices' id 3); its other case builds a waiting wrapper of another graph.
 * The source is the context, the tick engine or the event source.
 */
class SourceFactory(
    sourceProvider: InstanceFactory<*>,
    private val serviceIndex: Int,
) : dagger.internal.Factory<Any> {
    private val sourceProvider: Provider<*> = sourceProvider

    override fun get(): Any {
        return when (serviceIndex) {
            0 -> com.google.android.gms.location.ActivityRecognition.getClient((sourceProvider.get() as Context))
            2 -> requireSystemService((sourceProvider.get() as Context), "bluetooth") as BluetoothManager
            3 -> {
                val source = sourceProvider.get() as DrareRiaEventSource
                // Seed is the millisecond count as decimal UTF-8 text; thirteen digits give
                // thirteen bytes.
                val seed = System.currentTimeMillis().toString().toByteArray(Charsets.UTF_8)
                RawModeConfigurator(source, SecureRandom(seed))
            }
            4 -> ClockSource((sourceProvider.get() as TickEngine))
            5 -> requireSystemService((sourceProvider.get() as Context), "keyguard") as KeyguardManager
            6 -> FilterEngineAdapter((sourceProvider.get() as TickEngine))
            7 -> NotificationPermissionChecker(NotificationManagerCompat.from((sourceProvider.get() as Context)))
            8 -> requireSystemService((sourceProvider.get() as Context), "phone") as TelephonyManager
            9 -> requireSystemService((sourceProvider.get() as Context), "usagestats") as UsageStatsManager
            // Uses the application context and bypasses requireSystemService, so a null service
            // fails at the cast without being logged.
            10 -> (sourceProvider.get() as Context).applicationContext.getSystemService("wifi") as WifiManager
            11 -> UploadPointsMapper((sourceProvider.get() as DrareRiaEventSource))
            else -> throw AssertionError(serviceIndex)
        }
    }

    /**
     * Logs under the SystemServiceModule tag before throwing, so the loggers and the caller both
     * see the failure.
     */
    private fun requireSystemService(context: Context, name: String): Any {
        val service = context.getSystemService(name)
        if (service != null) {
            return service
        }
        val e = IllegalStateException("Attempted to pull system service $name and received null")
        CompositeLogger.logError(
            SystemServiceModule::class.java.simpleName,
            "Could not get system service",
            hashMapOf("service" to name),
            e,
        )
        throw e
    }
}
