package com.talvario.sdk

/**
 * Stand-in for the legacy impact engine's location manager (the engine is not in the tree; the
 * missing-engine rule): only what ImpactManagerAccessorImpl calls, the shared instance.
 */
class CmtLocationManager private constructor(val env: CoreEnv) {
    companion object {
        private var instance: CmtLocationManager? = null

        @JvmStatic
        @Synchronized
        fun get(env: CoreEnv): CmtLocationManager =
            instance ?: CmtLocationManager(env).also { instance = it }
    }
}
