package repositoryfactory

import com.talvario.mobilesdk.crash.internal.ImpactAlertApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Switching factory whose id picks what it builds from its provider (written from the crash graph,
 * its only caller: 2 the impact-alert service).
 */
@Suppress("UNCHECKED_CAST")
class RepositoryFactory<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        2 -> Preconditions.checkNotNullFromProvides((provider.get() as Retrofit).create(ImpactAlertApi::class.java))
        else -> throw AssertionError(id)
    } as T
}
