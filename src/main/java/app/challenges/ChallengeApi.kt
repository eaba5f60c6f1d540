/*
 * Declares suspend calls that fetch challenges, fetch H2h challenge data and opt into either kind.
 * Each call returns a Flow of Result2 that pairs a payload type with SdkServerResponse.
 */
package app.challenges

import app.challenges2.Challenge
import app.challenges2.ChallengesRequest
import app.challenges2.ChallengesResponse
import app.challenges2.H2hChallenge
import app.challenges2.H2hChallengeCohortResponse
import app.challenges2.H2hChallengesResponse
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import kotlin.Unit
import kotlinx.coroutines.flow.Flow
import response.Result2

interface ChallengeApi {
    //Challenges
    suspend fun getChallenges(
        request: ChallengesRequest,
    ): Flow<Result2<ChallengesResponse, SdkServerResponse>>

    suspend fun getChallenge(
        id: Long,
    ): Flow<Result2<Challenge, SdkServerResponse>>

    /**
     * The success payload is Unit, so the caller learns only whether opting in succeeded.
     */
    suspend fun optIntoChallenge(
        id: Long,
    ): Flow<Result2<Unit, SdkServerResponse>>

    //H2H
    suspend fun getH2hChallengeCohort(
        ): Flow<Result2<H2hChallengeCohortResponse, SdkServerResponse>>

    /**
     * Takes an amount and, unlike optIntoChallenge, returns the resulting H2hChallenge.
     */
    suspend fun optIntoH2hChallenge(
        amount: Double
    ): Flow<Result2<H2hChallenge, SdkServerResponse>>

    suspend fun getH2hChallenges(
        ): Flow<Result2<H2hChallengesResponse, SdkServerResponse>>
}
