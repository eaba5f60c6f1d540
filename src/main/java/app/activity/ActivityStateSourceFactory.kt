package app.activity

import dagger.internal.Factory
import listener.DebugInfoLogger
import listener.ExperimentListener

/** Provides the drive detector's debug-info [ExperimentListener] (written from `ZenteTraComponent2`, which names it). */
class ActivityStateSourceFactory : Factory<ExperimentListener> {
    override fun get(): ExperimentListener = DebugInfoLogger()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ActivityStateSourceFactory()
    }
}
