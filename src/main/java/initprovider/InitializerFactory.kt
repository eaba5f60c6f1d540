package initprovider

import com.talvario.mobilesdk.core.internal.CoreAsyncInitializer
import com.talvario.mobilesdk.core.internal.InitAwaitAppInfoManager
import com.talvario.mobilesdk.core.internal.InitAwaitAuthenticationManager
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Switching provider of the core component: [id] selects the init-await wrapper built around the
 * core's async initializer (the same cases stand in `app.providers.SystemServiceProvider`).
 */
class InitializerFactory(private val initializerProvider: Provider<*>, private val id: Int) : Factory<Any> {
    override fun get(): Any = when (id) {
        2 -> InitAwaitAppInfoManager(initializerProvider.get() as CoreAsyncInitializer)
        3 -> InitAwaitAuthenticationManager(initializerProvider.get() as CoreAsyncInitializer)
        else -> throw AssertionError(id)
    }
}
