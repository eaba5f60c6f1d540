/*
 * Returns the API component's service, looked up anew on every call.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorComponentHolder

internal object ServiceLookup : () -> Any? {
    override fun invoke(): Any? =
        SensorComponentHolder.getApiComponent().getService()
}
