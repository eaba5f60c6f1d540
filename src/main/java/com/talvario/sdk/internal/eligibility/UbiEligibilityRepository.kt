package com.talvario.sdk.internal.eligibility

import kotlinx.coroutines.flow.Flow

/**
 * Repository for managing UBI eligibility status.
 */
interface UbiEligibilityRepository {
    /**
     * Returns a Flow that emits the UBI eligibility status for the current user.
     *
     * @return Flow emitting true if the user is eligible for UBI features, false otherwise
     */
    fun isUserEligible(): Flow<Boolean>

    /**
     * Checks if the current user is eligible for UBI features.
     *
     * @return true if the user is eligible for UBI features, false otherwise
     */
    fun isEligible(): Boolean

    /**
     * Updates the eligibility status for the current user.
     *
     * @param eligible The new eligibility status to set
     */
    fun setEligible(eligible: Boolean)
}
