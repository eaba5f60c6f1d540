package profile

import datastore.ContentDataStore
import kotlinx.coroutines.flow.Flow
import profile.model.CmtProfile

/**
 * The user's profile as the content store holds it: the screens read it as a flow, and content
 * sync stores each profile it fetches.
 */
class ProfileProvider(
    private val contentDataStore: ContentDataStore,
) : com.talvario.cmtutility.api.profileProvider.ProfileProvider {

    override fun getProfileFlow(): Flow<CmtProfile> = contentDataStore.profileFlow

    override suspend fun storeProfile(profile: CmtProfile) {
        contentDataStore.updateProfile(profile)
    }
}
