/*
 * Pairs a connection delay in milliseconds with the reason chosen for it.
 */
package com.talvario.sdk.internal.tag

data class MuleConnectionDecision(val targetDelayMs: Long, val reason: MuleDelayReason)
