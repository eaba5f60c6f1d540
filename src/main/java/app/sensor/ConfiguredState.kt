/*
 * Immutable description of one named state: its collector and processor configurations,
 * parameters, three mode flags and a function that picks the next state from incoming data.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

public data class ConfiguredState(
    val stateName: String,
    val collectorConfigurations: Set<CollectorConfig?>,
    val processorConfigurations: Set<ProcessorConfig?>,
    val stateConfigParams: StateParams,
    val isDriving: Boolean,
    val isWakeful: Boolean,
    val isForeground: Boolean,
    val nextState: (BaseData) -> Any?
) {
    /**
     * Builds a margin template, trims it and then removes the newlines, so the text is one line.
     * nextState is left out.
     */
    public override fun toString(): String =
        """ConfiguredState(
        |stateName=$stateName,
        |collectorConfigurations=$collectorConfigurations,
        |processorConfigurations=$processorConfigurations,
        |stateConfigParams=$stateConfigParams, isDriving=$isDriving,
        |isWakeful=$isWakeful,
        |isForeground=$isForeground
        |)
    """.trimMargin().replace("\n", "")

}
