package com.dratetec.mobilesdk.drareria.internal

/**
 * A collector's last reported status, which the collector registry (`SensorFlowRegistry`) keeps per
 * collector; written from its callers (`CollectorEventHandler`: started, stopped, failed).
 */
enum class CollectorStatus { STARTED, STOPPED, FAILED }

/** The registry's value type under the names its implementer and interface give it. */
typealias CollectorState = CollectorStatus

typealias SensorFlowListener = CollectorStatus
