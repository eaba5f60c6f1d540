package config2

import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for exposing the effective SDK configuration as a [StateFlow].
 */
interface EffectiveConfigSource {
    /**
     * The type is star-projected, so readers must cast each value to the configuration type.
     */
    val effectiveConfig: StateFlow<Map<String, Any>>
}
