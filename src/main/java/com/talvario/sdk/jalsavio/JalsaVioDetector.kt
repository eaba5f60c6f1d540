package com.talvario.sdk.jalsavio

import android.content.Context

/**
 * Reports hard-brake events to one listener at a time; a null listener stops the reports.
 * The SDK's detector is had through [get] once the SDK has started.
 */
abstract class JalsaVioDetector {
    abstract fun setListener(listener: JalsaVioEventListener?)

    companion object {
        /** Installed at SDK start: yields the SDK graph's detector. */
        @Volatile
        @JvmStatic
        var source: (() -> JalsaVioDetector)? = null

        @JvmStatic
        fun get(context: Context): JalsaVioDetector {
            val provide = source ?: throw IllegalStateException("Sdk was not initialized")
            return provide()
        }
    }
}
