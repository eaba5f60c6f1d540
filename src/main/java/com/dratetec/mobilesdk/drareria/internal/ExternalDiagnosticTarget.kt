package com.dratetec.mobilesdk.drareria.internal

/**
 * Where the engine's external diagnostics go, written from its callers: the configuration's target
 * (default `Buffer`), the pipeline's choice (`EventData`, `Tick`) and the sink router, which maps
 * each to its sink (`Buffer` is its third case, the buffering sink).
 */
enum class ExternalDiagnosticTarget { EventData, Tick, Buffer }
