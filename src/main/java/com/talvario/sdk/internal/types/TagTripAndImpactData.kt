/*
 * Pairs a tag trip with its impact data in one immutable value.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.internal.tag.TagTrip

internal data class TagTripAndImpactData (
    val tagTrip: TagTrip,
    val impactData: TagImpactData,
)
