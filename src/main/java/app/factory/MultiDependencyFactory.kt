package app.factory

import com.talvario.mobilesdk.core.internal.AuthApi
import com.talvario.mobilesdk.core.internal.AuthUserProfileStore
import com.talvario.mobilesdk.core.internal.SessionController
import com.talvario.mobilesdk.core.internal.auth.AuthenticationManagerImpl
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Switching provider of the core's app component over four providers (case 4 stands in
 * `provider.SwitchingProvider` too).
 */
class MultiDependencyFactory<T>(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val id: Int,
) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    private fun build(): Any = when (id) {
        // A new dispatcher set is made on every call.
        4 -> AuthenticationManagerImpl(
            DefaultCoroutineDispatchers(),
            first.get() as CoroutineScope,
            second.get() as AuthApi,
            third.get() as SessionController,
            fourth.get() as AuthUserProfileStore,
        )
        else -> throw AssertionError(id)
    }
}
