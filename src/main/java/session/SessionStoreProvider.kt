package session

import com.talvario.mobilesdk.core.internal.CoreAsyncInitializer
import com.talvario.mobilesdk.core.internal.InitAwaitSessionManager
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Switching provider of the core component: [id] selects what is built from [source] (case 5
 * stands in `di2.ServiceProvider` too).
 */
class SessionStoreProvider<T>(private val source: Provider<*>, private val id: Int) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    private fun build(): Any = when (id) {
        // The session manager that waits for the core's async initialisation.
        5 -> InitAwaitSessionManager(source.get() as CoreAsyncInitializer)
        else -> throw AssertionError(id)
    }
}
