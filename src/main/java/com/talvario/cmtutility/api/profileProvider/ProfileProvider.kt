package com.talvario.cmtutility.api.profileProvider

import profile.model.CmtProfile
import kotlinx.coroutines.flow.Flow

/**
 * A provider of [CmtProfile]
 */
interface ProfileProvider {
    /**
     * A [CmtProfile] if there is any
     */
    fun getProfileFlow(): Flow<CmtProfile>

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun storeProfile(profile: CmtProfile)
}
