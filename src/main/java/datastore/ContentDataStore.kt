package datastore

import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtfoundation.api.configuration.marketingMaterials.model.MarketingMaterials
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.api.configuration.permissionRequests.model.PermissionRequests
import kotlinx.coroutines.flow.Flow
import profile.model.CmtProfile

/**
 * The content the app keeps on the device between launches: the remote mobile UI config, the
 * marketing materials, the permission-request record, the user's profile and the app-rating
 * progress, each in its own store.
 */
interface ContentDataStore {
    val mobileUIConfigFlow: Flow<MobileUIConfig?>
    val permissionRequestsFlow: Flow<PermissionRequests>
    val profileFlow: Flow<CmtProfile>
    val appRatingFlow: Flow<AppRatingProgress>

    /** Whether a mobile UI config has ever been stored. */
    fun mobileUIConfigExists(): Boolean

    suspend fun updateMobileUi(mobileUiConfig: MobileUIConfig)
    suspend fun updateMarketingMaterials(marketingMaterial: MarketingMaterials)
    suspend fun updatePermissionRequests(permissionRequests: PermissionRequests)
    suspend fun updateProfile(profile: CmtProfile)
    suspend fun updateAppRating(appRatingProgress: AppRatingProgress)

    /** Clears what belongs to the signed-in user (on sign-out). */
    suspend fun delete()
}
