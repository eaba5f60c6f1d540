/*
 * Supplies one of four objects, picked by kind, from a freshly provided Context on each get call:
 * the activity manager, the package manager, the power manager, or a new BroadcastFlowSource. A
 * missing activity or power service is logged at debug level and turned into an
 * IllegalStateException.
 */
package app.sensor

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager
import javax.inject.Provider
import app.di2.ProviderFactory
import app.di2.ProvisionChecks

internal class SystemServiceProvider(
    contextProvider: ProviderFactory,
    private val kind: Int
) : dagger.internal.Provider<Any> {
    private val contextProvider: Provider<*> = contextProvider

    override fun get(): Any {
        val context = contextProvider.get() as Context
        return when (kind) {
            // getSystemService may return null here; the elvis branch logs the exception first and
            // then throws it, so callers never receive null.
            0 -> context.getSystemService("activity") as ActivityManager?
                ?: (IllegalStateException("Attempted to pull system service activity and received null").also {
                    CompositeLogger.logDebug(CoreUtils::class.java.simpleName, "Could not get system service", hashMapOf("service" to "activity"), it)
                }).let { throw it }
            1 -> {
                val packageManager = context.packageManager
                ProvisionChecks.getCheckReturn(packageManager)
                packageManager
            }
            2 -> context.getSystemService("power") as PowerManager?
                ?: (IllegalStateException("Attempted to pull system service power and received null").also {
                    CompositeLogger.logDebug(CoreUtils::class.java.simpleName, "Could not get system service", hashMapOf("service" to "power"), it)
                }).let { throw it }
            else -> BroadcastFlowSource(context)
        }
    }
}
