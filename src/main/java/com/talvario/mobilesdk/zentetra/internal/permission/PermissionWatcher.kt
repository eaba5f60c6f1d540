package com.talvario.mobilesdk.zentetra.internal.permission

/**
 * One-shot counterpart of PermissionObserver: resumes once instead of emitting every change.
 */
interface PermissionWatcher {

    /**
     * Suspends execution until all of the provided permissions are granted
     */
    suspend fun awaitPermissions(permissions: List<String>)
}
