package com.dratetec.mobilesdk.drareria.internal.collectors.model

import kotlin.reflect.KClass

/** A collector failed with [error]. */
class CollectorFailData(collector: KClass<*>, val error: Throwable? = null) : CollectorData(collector)
