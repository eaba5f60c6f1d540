package datastore

import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtfoundation.api.configuration.marketingMaterials.model.MarketingMaterials
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.api.configuration.permissionRequests.model.PermissionRequests
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import profile.model.CmtProfile

/**
 * The content the app keeps between launches: the mobile UI config, marketing materials,
 * permission-request state, the user's profile and the app-rating progress.
 */
interface ContentDataStore {
    val mobileUIConfigFlow: Flow<MobileUIConfig>
    val permissionRequestsFlow: Flow<PermissionRequests>
    val profileFlow: Flow<CmtProfile>
    val appRatingFlow: Flow<AppRatingProgress>

    fun mobileUIConfigExists(): Boolean

    suspend fun updateMobileUi(mobileUiConfig: MobileUIConfig)

    suspend fun updateMarketingMaterials(marketingMaterial: MarketingMaterials)

    suspend fun updatePermissionRequests(permissionRequests: PermissionRequests)

    suspend fun updateProfile(profile: CmtProfile)

    suspend fun updateAppRating(appRatingProgress: AppRatingProgress)

    /** Clears what the signed-in user left behind. */
    suspend fun delete()

    /** The ratings kept in the app-rating progress: the last one given, if any. */
    fun observeRatings(): Flow<List<Any>> = appRatingFlow.map { listOfNotNull(it.lastRating) }
}
