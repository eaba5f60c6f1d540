/*
 * Contract for a suspending session refresh that returns no value.
 */
package com.talvario.mobilesdk.core.internal

interface SessionRefresher {
    suspend fun refresh()
}
