/*
 * Declares a suspending source that yields a string per call.
 */
package com.talvario.mobilesdk.core.internal

interface AsyncStringProvider {
    suspend fun fetchString() : String
}
