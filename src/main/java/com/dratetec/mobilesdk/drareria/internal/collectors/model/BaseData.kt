package com.dratetec.mobilesdk.drareria.internal.collectors.model

/**
 * Base of every value a collector emits into the engine's processing chain: sensor samples,
 * locations, state changes, collector start/stop events and tuples.
 */
abstract class BaseData
