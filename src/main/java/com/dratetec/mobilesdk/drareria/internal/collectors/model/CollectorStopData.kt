package com.dratetec.mobilesdk.drareria.internal.collectors.model

import kotlin.reflect.KClass

/** A collector stopped. */
class CollectorStopData(collector: KClass<*>) : CollectorData(collector)
