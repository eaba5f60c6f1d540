/*
 * Suspending contract that persists an AuthUserProfile; storage lies with implementations.
 */
package com.talvario.mobilesdk.core.internal

interface AuthUserProfileStore {
    suspend fun saveUserProfile(userProfile: AuthUserProfile)
}
