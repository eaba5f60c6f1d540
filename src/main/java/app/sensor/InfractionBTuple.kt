package app.sensor

import com.google.gson.annotations.SerializedName as FieldName
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

internal data class InfractionBTuple(
    @FieldName("ts") private val filterEngineTimestamp: Long,
    @FieldName("time_zone") private val timeZone: Int,
    @FieldName("type") private val type: String,
    @FieldName("value") private val value: Int,
    @FieldName("tracking_state") private val trackingState: String
) : BaseData(), Tuple {
    override fun name() = "infraction"
}
