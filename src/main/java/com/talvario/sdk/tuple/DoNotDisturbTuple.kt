/*
 * Records whether Do Not Disturb is on; ts is set at creation and is outside the data-class
 * equals.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

data class DoNotDisturbTuple(
    val isEnabled: Boolean
): WritableTuple("dnd_state") {
    val ts = Clock.now()
}
