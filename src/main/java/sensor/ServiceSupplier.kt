/*
 * Each get() builds a new instance from the two providers' current values, cast to the types its
 * id needs. Any other id throws AssertionError carrying the id.
 */
package sensor

import com.talvario.mobilesdk.fgs.internal.FgsManager
import com.talvario.mobilesdk.fgs.internal.controller.FgsControllerImpl
import com.talvario.sdk.internal.config.SdkConfiguration
import concurrency.DispatcherProvider
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Switching provider over two providers: [id] 9 builds the foreground service's controller, 3 the
 * sensor engine's connectivity type provider.
 */
@Suppress("UNCHECKED_CAST")
class ServiceSupplier<T>(private val first: Provider<*>, private val second: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // Id 3 needs a ConnectivityManager from first and a TelephonyManager from second; a
        // mismatch fails the cast.
        3 -> app.sensor.ConnectivityTypeProvider(first.get() as android.net.ConnectivityManager, second.get() as android.telephony.TelephonyManager)
        // The anonymous DispatcherProvider overrides nothing, so it keeps the interface's
        // defaults.
        9 -> FgsControllerImpl(first.get() as SdkConfiguration, second.get() as FgsManager, object : DispatcherProvider {})
        else -> throw AssertionError(id)
    } as T
}
