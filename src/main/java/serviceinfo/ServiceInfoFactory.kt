package serviceinfo

import com.talvario.mobilesdk.crash.internal.CrashAssistAccidentsApi
import com.talvario.mobilesdk.crash.internal.CrashTriageRepositoryImpl
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import com.talvario.mobilesdk.util.internal.SystemClocks
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Switching factory whose id picks what it builds from two providers (written from the crash graph,
 * its only caller: 1 the crash triage repository on the crash-assist service).
 */
@Suppress("UNCHECKED_CAST")
class ServiceInfoFactory<T>(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        1 -> CrashTriageRepositoryImpl(
            firstProvider.get() as CrashAssistAccidentsApi,
            SystemClocks(),
            secondProvider.get() as SessionInfoProvider,
            DefaultCoroutineDispatchers(),
        )
        else -> throw AssertionError(id)
    } as T
}
