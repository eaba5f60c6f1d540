/*
 * Lists the actions a stack card button can carry, and routes the enum's serialization through
 * EnumOrdinalSerializer.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.helpers

import app.enums.EnumOrdinalSerializer
import kotlinx.serialization.Serializable

/**
 * Button actions for a stack cards button
 */
@Serializable(with = ButtonActionType.ButtonActionTypeSerializer::class)
enum class ButtonActionType {
    TRIP,

    MY_DRIVING,

    REWARDS,

    REWARDS_BOOSTER_SETTINGS,

    REWARDS_BOOSTER_TUTORIAL,

    REWARDS_UPDATES,
    ;

    /**
     * Receives all entries in declaration order, so inserting or reordering constants shifts their
     * positions in this array.
     */
    object ButtonActionTypeSerializer : EnumOrdinalSerializer<ButtonActionType>("ButtonActionType", ButtonActionType.entries.toTypedArray())
}
