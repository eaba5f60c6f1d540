package app.sensor

import android.content.ContentResolver
import com.talvario.mobilesdk.core.internal.SecureSettingsReader
import dagger.internal.Factory
import javax.inject.Provider

/** Switching provider of the core's app component over one provider. */
class WrappingFactory(private val id: Int, private val provider: Provider<*>) : Factory<Any> {
    override fun get(): Any = when (id) {
        // Reads Settings.Secure values (the Android id) through the content resolver.
        15 -> SecureSettingsReader(provider.get() as ContentResolver)
        else -> throw AssertionError(id)
    }
}
