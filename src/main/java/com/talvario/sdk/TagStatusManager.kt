package com.talvario.sdk

/**
 * Stand-in for the legacy impact engine's tag status manager (the engine is not in the tree; the
 * missing-engine rule): only what ImpactManagerAccessorImpl calls, the shared instance.
 */
class TagStatusManager private constructor() {
    companion object {
        private val instance = TagStatusManager()

        @JvmStatic
        fun get(): TagStatusManager = instance
    }
}
