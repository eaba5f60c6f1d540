package app.sensor

import com.talvario.mobilesdk.core.internal.AndroidDeviceIdProvider
import com.talvario.mobilesdk.core.internal.Sha256DigestProvider
import com.talvario.mobilesdk.core.internal.StringTransformer
import dagger.internal.Factory
import javax.inject.Provider

/** Switching provider of the core's app component over two providers. */
class PairFactory(private val first: Provider<*>, private val second: Provider<*>, private val id: Int) : Factory<Any> {
    override fun get(): Any = when (id) {
        // The device id derived from the hashed Android id and the package name.
        5 -> AndroidDeviceIdProvider(Sha256DigestProvider(), first.get() as StringTransformer, second.get() as String)
        else -> throw AssertionError(id)
    }
}
