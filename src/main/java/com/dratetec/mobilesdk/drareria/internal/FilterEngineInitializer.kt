package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FilterEngineProvider2
import com.talvario.FilterEngine.FilterEngineIF
import java.io.File

/**
 * The initializer of `FilterEngineWrapper2`'s filter engine, run once on first use: the engine the
 * factory makes. Written from that one caller; the tick-file and configuration directories and the
 * two flags are the native engine's setup, handed to it (`init`).
 */
internal class FilterEngineInitializer(
    private val factory: FilterEngineProvider2,
    val tickFileDirectory: File,
    val configurationDirectory: File,
    val enabled: Boolean,
    val debug: Boolean,
) : () -> FilterEngineIF {
    override fun invoke(): FilterEngineIF = factory.getFilterEngine().apply {
        init(tickFileDirectory.path, configurationDirectory.path, enabled, debug)
    }
}
