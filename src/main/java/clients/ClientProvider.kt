package clients

import android.content.Context
import com.google.android.gms.location.LocationServices
import dagger.internal.Factory
import javax.inject.Provider

/** Switching provider of the foreground service's graph over the context: [id] selects the Play client. */
@Suppress("UNCHECKED_CAST")
class ClientProvider<T>(private val contextProvider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T {
        val context = contextProvider.get() as Context
        return when (id) {
            8 -> LocationServices.getGeofencingClient(context)
            else -> throw AssertionError(id)
        } as T
    }
}
