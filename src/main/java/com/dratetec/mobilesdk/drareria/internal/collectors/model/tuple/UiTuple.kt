package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** A screen event at [timestamp] (ms). */
data class UiTuple(var timestamp: Long, val event: UiEvent) : BaseData(), Tuple {
    enum class UiEvent { SCREEN_OFF_LOCKED, SCREEN_OFF_UNLOCKED, SCREEN_ON_LOCKED, SCREEN_ON_UNLOCKED }

    override fun name(): String = "ui"
}
