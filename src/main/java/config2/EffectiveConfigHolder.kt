package config2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import com.talvario.sdk.internal.config.SdkConfiguration

/**
 * A [EffectiveConfigSource] implementation that shares the effective
 * configuration of an [SdkConfiguration] as a [StateFlow] in the given scope.
 */
class EffectiveConfigHolder(
    scope: CoroutineScope,
    sdkConfiguration: SdkConfiguration
) : EffectiveConfigSource {

    /**
     * Eagerly starts collecting in scope right away, so the value stays current without
     * subscribers; an empty map is the value seen before the first upstream emission.
     */
    override val effectiveConfig: StateFlow<Map<String, Any>> =
        sdkConfiguration.effectiveConfig.stateIn(
            scope,
            SharingStarted.Eagerly,
            emptyMap()
        )
}
