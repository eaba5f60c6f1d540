package app.sensor

import com.talvario.mobilesdk.util.internal.AndroidBase64Codec
import com.talvario.mobilesdk.util.internal.KeyStoreProvider
import com.talvario.mobilesdk.util.internal.KeystoreCipher
import com.talvario.mobilesdk.util.internal.SecureRandomProvider
import dagger.internal.Factory
import java.security.SecureRandom
import javax.inject.Provider

/**
 * Switching provider of the core's app component (case 8 stands in `ModuleProvider` too).
 */
class IndexedProvider<T>(private val provider: Provider<*>, private val index: Int) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    private fun build(): Any = when (index) {
        // Only the key store comes from the injected provider; the random source comes from
        // SecureRandomProvider.
        8 -> KeystoreCipher(
            provider.get() as KeyStoreProvider,
            SecureRandomProvider.SingletonHolder.INSTANCE.get() as SecureRandom,
            AndroidBase64Codec(),
        )
        else -> throw AssertionError(index)
    }
}
