package app.platform

import dagger.internal.Factory
import platform.BuildVersion

/** Provides the running platform's [BuildVersion] (written from the component graphs that name it). */
class BuildVersionFactory : Factory<BuildVersion> {
    override fun get(): BuildVersion = object : BuildVersion {}

    object InstanceHolder {
        @JvmField
        val INSTANCE = BuildVersionFactory()
    }
}
