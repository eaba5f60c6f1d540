package serviceinfo

import android.content.Context
import android.content.pm.PackageManager
import dagger.internal.Factory
import javax.inject.Provider

/** Switching provider of the foreground service's graph: [id] 0 reads the app's manifest entries. */
@Suppress("UNCHECKED_CAST")
class ServiceInfo<T>(private val packageManagerProvider: Provider<*>, private val contextProvider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        0 -> ServiceInfoProvider(contextProvider.get() as Context, packageManagerProvider.get() as PackageManager)
        else -> throw AssertionError(id)
    } as T
}
