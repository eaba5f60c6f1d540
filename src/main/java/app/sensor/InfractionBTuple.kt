/*
 * Gson-serialisable infraction record. Each private field is written under the short JSON key
 * given by SerializedName, and as a Tuple it reports a fixed name.
 */
package app.sensor

import com.google.gson.annotations.SerializedName
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

internal data class InfractionBTuple(
    @SerializedName("ts") private val filterEngineTimestamp: Long,
    @SerializedName("time_zone") private val timeZone: Int,
    @SerializedName("type") private val type: String,
    @SerializedName("value") private val value: Int,
    @SerializedName("tracking_state") private val trackingState: String
) : BaseData(), Tuple {
    /**
     * The name is constant, so it does not change with the type field.
     */
    override fun name() = "infraction"
}
