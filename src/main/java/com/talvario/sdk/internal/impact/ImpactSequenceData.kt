/*
 * Pairs an impact id with a sequence number.
 */
package com.talvario.sdk.internal.impact

internal data class ImpactSequenceData(val impactId: Long, val sequence: Int)
