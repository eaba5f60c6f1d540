package com.dratetec.mobilesdk.drareria.internal.collectors.model

import kotlin.reflect.KClass

/** A hardware-sensor collector for [dataType] started at [collectionStartTime]. */
class HardwareSensorCollectorStartData(
    dataType: KClass<*>,
    collectionStartTime: Long,
) : CollectorStartData(dataType, collectionStartTime)
