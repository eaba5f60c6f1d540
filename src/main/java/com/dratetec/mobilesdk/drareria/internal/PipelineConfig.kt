package com.dratetec.mobilesdk.drareria.internal

/**
 * The engine's pipeline, written from its callers: the configuration's `pipelineConfig` (default
 * `B`), the config tuple's names ("b", "unified") and `parsePipelineType`, which reads them back
 * (there under the name `EngineMode`).
 */
enum class PipelineConfig {
    B, UNIFIED;

    /** Whether this is the unified pipeline (written from its callers). */
    fun isUnifiedMode(): Boolean = this == UNIFIED
}

typealias EngineMode = PipelineConfig
