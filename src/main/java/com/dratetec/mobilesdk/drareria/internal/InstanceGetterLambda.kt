/*
 * Reads drareRia from SensorComponentHolder.getInstance() anew on every invocation, without
 * caching it.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorComponentHolder

object InstanceGetterLambda : () -> Any? {

    override fun invoke(): Any? {
        return SensorComponentHolder.getInstance().drareRia
    }
}
