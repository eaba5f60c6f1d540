/*
 * Builds an ActivityMonitor whenever get is called, from the event source's events and a coroutine
 * scope.
 */
package app.zentetra.wiring

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.activity.ActivityMonitor
import kotlinx.coroutines.CoroutineScope

class ActivityMonitorProvider(
    val scope: InstanceFactory<*>,
    val factory: Provider<*>,
    val eventSource: javax.inject.Provider<out EventSource2>,
) : Factory<Any> {

    /**
     * Each call casts the untyped factory and scope to their expected types, so a mismatch throws
     * ClassCastException, and it calls create again.
     */
    override fun get(): Any = (factory.get() as ActivityMonitor.ActivityMonitorFactory)
        .create(eventSource.get().events, scope.get() as CoroutineScope)

}
