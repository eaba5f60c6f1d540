package app.sensor

import android.content.Context
import android.os.PowerManager
import drareria.DrareRiaMetadata
import javax.inject.Provider

/**
 * The factory whose id picks the binding built from two providers, written from what each id's
 * consumer takes: 1 the Pablo recorder factory (the context and the engine metadata), 2 the wake
 * lock held while recording (ServiceFactory5 5).
 */
class ServiceComponentFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (id) {
        1 -> PabloEngineFactory(first.get() as Context, second.get() as DrareRiaMetadata)
        2 -> WakeLockController(first.get() as RecordingManager, second.get() as PowerManager)
        else -> throw AssertionError(id)
    }
}
