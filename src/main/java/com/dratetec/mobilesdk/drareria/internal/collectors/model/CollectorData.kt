package com.dratetec.mobilesdk.drareria.internal.collectors.model

import kotlin.reflect.KClass

/** Lifecycle event of one collector, named by the class of the data source it runs. */
abstract class CollectorData(val collector: KClass<*>) : BaseData() {
    val collectorType: KClass<*> get() = collector
}
