package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** A phone-impact factor and the seconds since the drive started (null outside a drive); written from its one caller, `AuxiliaryPhoneImpactEmitter`. */
data class AuxiliaryPhoneImpactDataTuple(val secondsFromStart: Long?, val impactFactor: Long) : BaseData(), Tuple {
    override fun name(): String = "auxiliary_phone_impact_data"
}
