package app.sensor

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import javax.inject.Provider
import lastprocessexit.ApplicationExitInfoReasonMapper

/**
 * The factory whose id picks the binding built from two providers, written from what each id's
 * consumer takes: 0 the screen state (PowerManager and KeyguardManager), 1 the process-exit reader
 * (the context and the ActivityManager).
 */
class PairedSourceFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (id) {
        0 -> ScreenStateProvider(first.get() as PowerManager, second.get() as KeyguardManager)
        1 -> ProcessExitInfoProvider(first.get() as Context, second.get() as ActivityManager, ApplicationExitInfoReasonMapper(29))
        else -> throw AssertionError(id)
    }
}
