package com.talvario.sdk

import android.content.Context

/**
 * Stand-in for the legacy impact engine's anomaly checker (the engine is not in the tree; the
 * missing-engine rule): only what ImpactManagerAccessorImpl and AnomalyListener call. A check
 * request is logged with its trigger; nothing is checked.
 */
class AnomalyChecker private constructor() {
    fun checkNow(trigger: String) {
        CLog.d(TAG, "check requested: $trigger")
    }

    companion object {
        private const val TAG = "AnomalyChecker"
        private val instance = AnomalyChecker()

        @JvmStatic
        fun get(): AnomalyChecker = instance

        @JvmStatic
        fun get(context: Context): AnomalyChecker = instance
    }
}
