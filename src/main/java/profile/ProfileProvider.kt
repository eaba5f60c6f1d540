package profile

import datastore.ContentDataStore
import kotlinx.coroutines.flow.Flow
import profile.model.CmtProfile

/**
 * The signed-in user's profile as kept in the content DataStore (`cmt-profile.json`).
 */
class ProfileProvider(val profileRepository: ContentDataStore) :
    com.talvario.cmtutility.api.profileProvider.ProfileProvider {

    override fun getProfileFlow(): Flow<CmtProfile> = profileRepository.profileFlow

    override suspend fun storeProfile(profile: CmtProfile) {
        profileRepository.updateProfile(profile)
    }
}
