package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType

// Resolves a HelpType from its label, or null when no entry matches.
internal val lookup: (String) -> HelpType? = HelpType.values()
    .map { it.label to it }
    .toMap()
    .let { byLabel -> { label: String -> byLabel[label] } }

/**
 * The when expression is exhaustive, so adding a HelpType fails to compile until it is mapped
 * here.
 */
internal fun String.toRoadsideService(): HelpType? = lookup(this)

fun HelpType.toRoadsideServiceType() = when (this) {
    HelpType.EMS -> RoadsideServiceType.EMS
    HelpType.TOW -> RoadsideServiceType.TOW
}
