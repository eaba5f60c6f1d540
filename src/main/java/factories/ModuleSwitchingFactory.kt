package factories

import com.talvario.mobilesdk.core.internal.ClockListener
import com.talvario.mobilesdk.core.internal.ServerTimeInterceptor
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Switching provider of the core component: [id] selects what is built from [source] (case 3
 * stands in `app.sensor.ModuleProvider` too).
 */
class ModuleSwitchingFactory(private val source: Provider<*>, private val id: Int) : Factory<okhttp3.Interceptor> {
    override fun get(): okhttp3.Interceptor = when (id) {
        // Publishes the server's time from each response into the channel.
        3 -> ServerTimeInterceptor(source.get() as ClockListener)
        else -> throw AssertionError(id)
    }
}
