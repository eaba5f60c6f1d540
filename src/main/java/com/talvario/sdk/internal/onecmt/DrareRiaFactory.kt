package com.talvario.sdk.internal.onecmt

import drareria.DrareRiaConfiguration
import drareria.DrareRiaFacade

/**
 * Creates a DrareRiaFacade for the given sensor engine configuration.
 */
interface DrareRiaFactory {

    fun createDrareRia(
        drareRiaConfiguration: DrareRiaConfiguration
    ): DrareRiaFacade
}
