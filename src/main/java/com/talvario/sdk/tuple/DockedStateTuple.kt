/*
 * Records docked and car-dock state; ts is set at creation and is outside the data-class equals.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

data class DockedStateTuple(
    val isDocked: Boolean,
    val isCar: Boolean
): WritableTuple("docked_state") {
    val ts = Clock.now()
}
