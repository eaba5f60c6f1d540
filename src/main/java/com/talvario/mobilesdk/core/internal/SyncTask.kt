/*
 * Declares a single suspending unit of work with no input or result.
 */
package com.talvario.mobilesdk.core.internal

interface SyncTask {
    suspend fun execute()
}
