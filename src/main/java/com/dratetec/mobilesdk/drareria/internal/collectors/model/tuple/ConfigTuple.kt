package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** The configuration in force, written at the start of each recording. */
data class ConfigTuple(
    val config: Map<String, Any?>,
    val calendarSessionKey: Any?,
    val dynamicSessionOffset: Any?,
    val secretKey: Any?,
    val device: DeviceTuple,
    val timestamp: Long,
    val pipelineConfig: String,
    val feSensorCollection: Any?,
) : BaseData(), Tuple {
    override fun name(): String = "config"
}
