/*
 * Read side for the user profile: a Flow of the nullable AuthUserProfile.
 */
package com.talvario.mobilesdk.core.internal

import kotlinx.coroutines.flow.Flow

interface UserProfileRepository {
    fun observeUserProfile(): Flow<AuthUserProfile?>
}
