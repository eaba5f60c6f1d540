package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** A screen event at [timestamp] (ms). */
data class UiTuple(var timestamp: Long, val event: UiEvent) : BaseData(), Tuple {
    enum class UiEvent { SCREEN_OFF_LOCKED, SCREEN_OFF_UNLOCKED, SCREEN_ON_LOCKED, SCREEN_ON_UNLOCKED }

    override fun name(): String = "ui"

    // Equal by event: the UI collector drops a repeated screen state, then sets [timestamp] on the tuple it
    // emits (the one the repeat check keeps), so a time in the equality let every repeat through.
    override fun equals(other: Any?): Boolean = other is UiTuple && other.event == event
    override fun hashCode(): Int = event.hashCode()
}
