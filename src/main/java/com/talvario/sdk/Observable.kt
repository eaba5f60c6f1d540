package com.talvario.sdk

import com.talvario.sdk.internal.types.PhoneImpactData

/**
 * Stand-in for the legacy impact engine's impact Observable (the engine is not in the tree; the
 * missing-engine rule): only what ImpactManagerAccessorImpl calls. It holds the current impact
 * module until cleared; a phone-only impact is logged, as the engine that processed it is missing.
 */
internal class Observable private constructor() {
    @Volatile
    private var module: ImpactModule? = null

    fun setImpactModule(module: ImpactModule) {
        this.module = module
    }

    fun clear() {
        module = null
    }

    fun onReceivePhoneOnlyImpact(data: PhoneImpactData) {
        CLog.i(TAG, "phone-only impact received (module set: ${module != null}): $data")
    }

    companion object {
        private const val TAG = "Observable"
        private val instance = Observable()

        @JvmStatic
        fun get(): Observable = instance
    }
}
