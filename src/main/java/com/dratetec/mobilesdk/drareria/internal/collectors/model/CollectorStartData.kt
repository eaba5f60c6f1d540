/*
 * Records that a collector started and when; subclasses add details for their own collector type.
 */
package com.dratetec.mobilesdk.drareria.internal.collectors.model

import kotlin.reflect.KClass

/** A collector started at [startTime]. */
open class CollectorStartData(collector: KClass<*>, val startTime: Long) : CollectorData(collector) {
    /**
     * Shows only the collector's simple class name.
     */
    override fun toString(): String = "CollectorStartData(collector=${collector.simpleName}, startTime=$startTime)"
}
