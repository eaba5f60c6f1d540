/*
 * Pairs whether to retry with an optional delay that defaults to null.
 */
package com.talvario.sdk.util

data class BackoffDecision(val retry: Boolean, val delay: Long? = null)
