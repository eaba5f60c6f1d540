package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRiaHolder
import app.sensor.SdkFacade

/** The initializer of `DrareRiaHolder`'s lazy: the facade the engine's initializer installed. */
object DrareRiaInitializers {
    @JvmField
    val componentInitializer: () -> SdkFacade? = { DrareRiaHolder.facade }
}
