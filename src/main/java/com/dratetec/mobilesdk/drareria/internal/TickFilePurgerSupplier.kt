/*
 * Reads the tickFilePurger of the held API component again on every call.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorComponentHolder

object TickFilePurgerSupplier : Function0<Any?> {

    override fun invoke(): Any? = SensorComponentHolder._apiComponent.tickFilePurger
}
