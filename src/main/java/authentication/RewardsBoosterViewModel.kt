package authentication

import api.response.EmptyResponse
import app.account.deletion.RequestDeleteAccount
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import response.Result2

/**
 * The account-deletion request the authentication API serves. Written from its one implementation
 * (AuthenticationApiImpl) and the account-deletion view model that calls it.
 */
interface RewardsBoosterViewModel {
    suspend fun requestAccountDelete(request: RequestDeleteAccount): Result2<EmptyResponse, SdkServerResponse>
}
