package app.lifecycle

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.Bootstrapper
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperEventAdapter
import dagger.internal.Factory
import javax.inject.Provider

/**
 * The bootstrapper's event entry (written from `ZenteTraComponent2`, which names it): [id] 4 hands
 * events to the bootstrapper through [BootstrapperEventAdapter].
 */
@Suppress("UNCHECKED_CAST")
class LifecycleFactory<T>(private val bootstrapper: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        4 -> BootstrapperEventAdapter(bootstrapper.get() as Bootstrapper)
        else -> throw AssertionError(id)
    } as T
}
