/*
 * Applies a profile received from the server to local state: it stores the profile, updates UBI
 * eligibility and chooses the active ZenteTra type from tagUser. set is synchronized, so
 * concurrent results run these three steps one profile at a time.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.ZenteTraType

class ProfileSetter (
    private val coreProfileDataStore: CoreProfileDataStore,
    private val ubiEligibilityRepository: UbiEligibilityRepository,
    private val config: Configuration,
)
{

    /**
     * A null flag keeps the repository's current eligibility instead of clearing it.
     */
    private fun updateEligibility(ubiEligibility: Boolean?) {
        if (ubiEligibility != null) {
            ubiEligibilityRepository.setEligible(ubiEligibility)
        }
    }

    fun changeZenteTraIfNecessary(tagUser: Boolean?) {
        if (tagUser != null) {
            val currentDetector = config.getActiveZenteTra()

            // skip detector switching if external drive detector is in use
            if (currentDetector != ZenteTraType.EXTERNAL_WITH_TAG
                && currentDetector != ZenteTraType.EXTERNAL_ONLY
            ) {
                // For example, tagUser true with PHONE_ONLY active switches to TAG; a null tagUser
                // or an active EXTERNAL type leaves the current type unchanged.
                config.setActiveZenteTra(if (tagUser) ZenteTraType.TAG else ZenteTraType.PHONE_ONLY)
            }
        }
    }

    @Synchronized
    fun set(profile: CoreProfile) {
        coreProfileDataStore.set(profile)

        updateEligibility(profile.ubiEligibility)
        changeZenteTraIfNecessary(profile.tagUser)
    }

}
