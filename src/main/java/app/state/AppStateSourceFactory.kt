package app.state

import dagger.internal.Factory
import delivery.BadNewsDelivery
import delivery.BadNewsDeliveryImpl

/** Provides the drive detector's [BadNewsDelivery] (written from `ZenteTraComponent2`, which names it). */
class AppStateSourceFactory : Factory<BadNewsDelivery> {
    override fun get(): BadNewsDelivery = BadNewsDeliveryImpl()

    object InstanceHolder {
        @JvmField
        val INSTANCE = AppStateSourceFactory()
    }
}
