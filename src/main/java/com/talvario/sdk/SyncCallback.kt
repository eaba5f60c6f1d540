package com.talvario.sdk

/**
 * Told when a sync finished; [retry] asks for the sync to run again later.
 */
interface SyncCallback {
    fun finished(retry: Boolean)
}
