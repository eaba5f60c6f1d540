package app.sensor

import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.SessionTokenRepositoryImpl
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Switching provider of the core's app component over one dependency (case 8 stands in
 * `ServiceFactory5` too).
 */
class BoundFactory(private val id: Int, private val dependency: Provider<*>) : Factory<Any> {
    override fun get(): Any = when (id) {
        // Built with its own default dispatchers instead of injected ones.
        8 -> SessionTokenRepositoryImpl(DefaultCoroutineDispatchers(), dependency.get() as SessionTokenDao)
        else -> throw AssertionError(id)
    }
}
