package com.talvario.sdk

import android.content.Context

/**
 * Stand-in for the legacy impact engine's drive database (the engine is not in the tree; the
 * missing-engine rule): only what ImpactManagerAccessorImpl calls, the shared instance.
 */
class DriveDb private constructor(val context: Context) {
    companion object {
        private var instance: DriveDb? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): DriveDb =
            instance ?: DriveDb(context.applicationContext ?: context).also { instance = it }
    }
}
