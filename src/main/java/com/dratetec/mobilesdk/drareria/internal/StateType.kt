package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/**
 * The next-state function of the states whose transitions come from outside the data (paused,
 * external and AAOS driving), passed as [app.sensor.ConfiguredState.nextState]: like
 * [IgnoreBaseData], it maps any [BaseData] to no transition (written from its callers).
 */
enum class StateType : (BaseData) -> Any? {
    EXT_DRIVING,
    PAUSED,
    AAOS_DRIVING;

    override fun invoke(data: BaseData): Any? = null
}

/** The AAOS driving factory names the same functions PowerMode. */
typealias PowerMode = StateType
