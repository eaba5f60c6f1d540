package apifactory

import com.talvario.mobilesdk.crash.internal.CrashAssistApi
import com.talvario.mobilesdk.crash.internal.CrashSettingsApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Switching factory whose id picks the Retrofit service it creates (written from the crash graph,
 * its only caller: 2 the crash settings service, 3 the crash-assist roadside service).
 */
@Suppress("UNCHECKED_CAST")
class ProviderFactory<T>(private val retrofitProvider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T {
        val retrofit = retrofitProvider.get() as Retrofit
        return when (id) {
            2 -> Preconditions.checkNotNullFromProvides(retrofit.create(CrashSettingsApi::class.java))
            3 -> Preconditions.checkNotNullFromProvides(retrofit.create(CrashAssistApi::class.java))
            else -> throw AssertionError(id)
        } as T
    }
}
