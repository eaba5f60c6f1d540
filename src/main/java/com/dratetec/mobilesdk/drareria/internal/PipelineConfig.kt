package com.dratetec.mobilesdk.drareria.internal

/**
 * The engine's pipeline, written from its callers: the configuration's `pipelineConfig` (default
 * `B`), the config tuple's names ("b", "unified") and `parsePipelineType`, which reads them back
 * (there under the name `EngineMode`).
 */
enum class PipelineConfig { B, UNIFIED }

typealias EngineMode = PipelineConfig
