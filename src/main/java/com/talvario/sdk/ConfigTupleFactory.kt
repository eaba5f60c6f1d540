package com.talvario.sdk

/**
 * Builds the configuration block written at the start of each recording. Written from its
 * callers.
 */
interface ConfigTupleFactory {
    fun create(): ConfigTuple
}
