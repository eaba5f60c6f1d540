package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** Auxiliary impact data (JSON) reported by the phone-impact detector at [timestamp]. */
data class AuxiliaryPhoneImpactDataTuple(val timestamp: Long, val data: String) : BaseData(), Tuple {
    override fun name(): String = "auxiliary_phone_impact_data"
}
