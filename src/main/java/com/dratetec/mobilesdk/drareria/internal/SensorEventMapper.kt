/*
 * Turns raw SensorEvents into BaseData through the collector's sensor type.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import app.sensor.SensorCollector

class SensorEventMapper(val collector: SensorCollector) : Function1<SensorEvent, BaseData?> {
    override operator fun invoke(event: SensorEvent): BaseData? {
        return try {
            with(collector) { collector.sensorType.toData(event) }
        } catch (e: Throwable) {
            SensorCollector.logCollectorError(collector, e)
            null
        }
    }
}
