/*
 * Builds a new device-id data store from the provider's Preferences data store on each get() when
 * index is 19; any other index throws AssertionError.
 */
package app.sensor

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.talvario.mobilesdk.core.internal.DeviceIdDataStoreImpl
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Switching provider of the core's app component (case 19 stands in `ServiceFactory9` too).
 */
class KeyedProviderFactory<T>(private val provider: Provider<*>, private val index: Int) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    private fun build(): Any = when (index) {
        19 -> DeviceIdDataStoreImpl(provider.get() as DataStore<Preferences>)
        else -> throw AssertionError(index)
    }
}
