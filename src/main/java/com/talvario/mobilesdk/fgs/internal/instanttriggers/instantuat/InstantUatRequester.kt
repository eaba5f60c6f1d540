/*
 * Two suspending calls that start or stop instant Uat updates.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat

interface InstantUatRequester {
    suspend fun cancelInstantUat()

    suspend fun requestInstantUat()
}
