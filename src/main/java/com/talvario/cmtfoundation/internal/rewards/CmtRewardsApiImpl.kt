/*
 * Fetches a rewards balance, a rewards spec and a reward transaction history, and posts reward
 * claims, all through the SDK's pass-through requester; each reply becomes a Result2 holding
 * decoded data or an SdkServerResponse failure. Every call first checks network availability and
 * fails with NO_INTERNET without sending anything. Otherwise a coroutine on the io dispatcher runs
 * the blocking request and completes a CompletableDeferred, which the calling coroutine awaits.
 * Balance, spec and transaction results are pushed into three replaying shared flows, so
 * collectors see the latest result, while claimReward returns its result directly.
 */
package com.talvario.cmtfoundation.internal.rewards

import app.dispatch2.DispatcherProvider2
import app.rewards.RewardsApi
import api.rewards.model.ClaimRewardResult
import api.rewards.model.RewardClaim
import api.rewards.model.RewardTransactionHistory
import api.rewards.model.RewardsBalance
import api.rewards.model.RewardsSpec
import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApi
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.UserManager
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.json.Json
import response.Result2
import server.result.toErrorResult
import server.result.toResult

/**
 * userManager supplies the user id for the transactions path, and cmtApi supplies the network
 * check, requester, logger, JSON serializers and io dispatcher. The dispatchers parameter is used
 * only for the unconfined dispatcher that starts getRewardsSpec and getRewardTransactions.
 */
internal class CmtRewardsApiImpl(
    val userManager: UserManager,
    val cmtApi: CmtApi,
    val dispatchers: DispatcherProvider2
) : RewardsApi {

    /**
     * With replay = 1, a collector that subscribes after getRewardsBalance has finished still
     * receives the last result, and each new emit replaces it.
     */
    private val balanceChannel =
        MutableSharedFlow<Result2<RewardsBalance, SdkServerResponse>>(replay = 1)
    /**
     * Holds the last spec result, with brands already filtered, for collectors of the flow
     * returned by getRewardsSpec.
     */
    private val specChannel =
        MutableSharedFlow<Result2<RewardsSpec, SdkServerResponse>>(replay = 1)
    /**
     * Holds the last transaction history result for collectors of the flow returned by
     * getRewardTransactions.
     */
    private val transactionsChannel =
        MutableSharedFlow<Result2<RewardTransactionHistory, SdkServerResponse>>(replay = 1)

    /**
     * Returns nothing. It suspends until the request settles and then emits to balanceChannel, so
     * callers read the outcome from getRewardsBalanceFlow.
     */
    override suspend fun getRewardsBalance() {
        val method = PassThruRequester.REQUEST_METHOD.GET
        val path = "/mobile/v3/get_rewards_balance_v2"

        val result =
            when (cmtApi.sdk.appModel.isNetworkAvailable()) {
                false -> {
                    Result2.Failure(
                        SdkServerResponse(error = SdkResponseException(SdkServerErrorCode.NO_INTERNET))
                    )
                }

                else -> {
                    // Bridges the launched io coroutine and this suspended caller. Later complete
                    // calls return false and change nothing, so the first completion wins.
                    val deferred = CompletableDeferred<Result2<RewardsBalance, SdkServerResponse>>()
                    // The job belongs to a new scope rather than the caller's. Cancelling the
                    // caller therefore ends the wait at await but not the request itself.
                    CoroutineScope(cmtApi.dispatchers.io).launch {
                        try {
                            // synchronousRequest blocks the thread, which is why it runs on the io
                            // dispatcher rather than on the caller's.
                            val response = cmtApi.requester.synchronousRequest(method, path, null, null, null, false)
                            cmtApi.logger.i("CmtRewardsApiImpl", "response :${response.httpCode} - Received getRewardsBalance ${response.response}")
                            // Codes 200 through 299 count as success. Any other code
                            // skips this block and is reported as a failure with the raw body.
                            if (response.httpCode in 200..299) {
                                // The inner response is the body String and shadows the outer
                                // response object only inside this block; the failure object below
                                // reads the outer one. An empty body is replaced by a fixed
                                // placeholder, and whether that decodes depends on how
                                // cmtApi.serializers.json is configured.
                                val response = response.response.ifEmpty { "{ ignoreField: x }" }
                                // A decoding exception skips the success completion and lands in
                                // the catch, which reports it as code 500 with the exception
                                // message.
                                val result = cmtApi.serializers.json.decodeFromString(RewardsBalance.serializer(), response)
                                deferred.complete(Result2.Success(result))
                            }
                            // Has no effect when the deferred was already completed with a success
                            val failureResponse = AppServerResponse().apply {
                                this.httpCode = response.httpCode
                                this.rawBody = response.response
                            }

                            // For a 404 reply, this completes with a failure carrying httpCode 404
                            // and the raw body, converted by toResult.
                            deferred.complete(Result2.Failure(failureResponse.toResult()))
                        } catch (e: Exception) {
                            val appServerResponse = AppServerResponse()

                            // An AppServerResponseException keeps its own http code and error
                            // result. Returning here ends the coroutine so the generic 500
                            // fallback below is not applied.
                            if (e is AppServerResponseException) {
                                deferred.complete(Result2.Failure(SdkServerResponse(e.httpCode, error = e.toErrorResult())))
                                return@launch
                            }
                            // Any other exception, such as a connection error or a decoding error,
                            // is reported as code 500 with the exception message as the raw body.
                            appServerResponse.httpCode = 500
                            appServerResponse.rawBody = e.message
                            appServerResponse.errorResult = null
                            deferred.complete(Result2.Failure(appServerResponse.toResult()))
                        }
                    }
                    // Suspends until one of the completions above runs. Every path in the try or
                    // catch completes the deferred.
                    deferred.await()
                }
            }
        // The no-internet failure is emitted too, so collectors see every outcome of a call.
        balanceChannel.emit(result)
    }

    /**
     * Exposes the read-only view. Each call to getRewardsBalance pushes a new value to existing
     * collectors.
     */
    override fun getRewardsBalanceFlow(): Flow<Result2<RewardsBalance, SdkServerResponse>> =
        balanceChannel.asSharedFlow()

    /**
     * Returns specChannel right away, before the request has finished. A collector first gets any
     * result replayed from an earlier call, then this call's result once it is emitted.
     */
    override suspend fun getRewardsSpec(): Flow<Result2<RewardsSpec, SdkServerResponse>> {
        // The unconfined dispatcher runs the block on the calling thread until its first
        // suspension, which here is the await on the io request.
        CoroutineScope(dispatchers.unconfinedDispatcher).launch {
            val method = PassThruRequester.REQUEST_METHOD.GET
            val path = "/mobile/v3/get_rewards_spec_v2"
            val result =
                when (cmtApi.sdk.appModel.isNetworkAvailable()) {
                    false -> {
                        Result2.Failure(
                            SdkServerResponse(error = SdkResponseException(SdkServerErrorCode.NO_INTERNET))
                        )
                    }

                    else -> {
                        val deferred = CompletableDeferred<Result2<RewardsSpec, SdkServerResponse>>()
                        // Same request and completion rules as getRewardsBalance: 2xx replies are
                        // decoded, other codes fail with the raw body, and exceptions become
                        // failures.
                        CoroutineScope(cmtApi.dispatchers.io).launch {
                            try {
                                val response =
                                    cmtApi.requester.synchronousRequest(method, path, null, null, null, false)
                                cmtApi.logger.i("CmtRewardsApiImpl", "response :${response.httpCode} - Received getRewardsSpec ${response.response}")

                                // Same rule as the balance request: codes 200 through 299 are
                                // decoded, and everything else falls through to the failure below.
                                if (response.httpCode in 200..299) {
                                    val response = response.response.ifEmpty { "{ ignoreField: x }" }
                                    val result =
                                        cmtApi.serializers.json.decodeFromString(RewardsSpec.serializer(), response)
                                    deferred.complete(Result2.Success(result))
                                }
                                // Has no effect when the deferred was already completed with a success
                                val failureResponse = AppServerResponse().apply {
                                    this.httpCode = response.httpCode
                                    this.rawBody = response.response
                                }
                                deferred.complete(Result2.Failure(failureResponse.toResult()))
                            } catch (e: Exception) {
                                val appServerResponse = AppServerResponse()
                                if (e is AppServerResponseException) {
                                    deferred.complete(Result2.Failure(SdkServerResponse(e.httpCode, error = e.toErrorResult())))
                                    return@launch
                                }
                                appServerResponse.httpCode = 500
                                appServerResponse.rawBody = e.message
                                appServerResponse.errorResult = null
                                deferred.complete(Result2.Failure(appServerResponse.toResult()))
                            }
                        }
                        deferred.await()
                    }
                }
            // Only a success is changed before emitting. Failures pass through unchanged.
            when (result) {
                is Result2.Success -> {
                    // The comparison is exact and case-sensitive. With statuses active, inactive
                    // and Active, only the first brand is kept, and an empty list stays empty.
                    val filteredListBrands =
                        result.data.brands.filter { it.status == "active" }
                    // Replaces brands on the decoded object itself, so the emitted Success carries
                    // the filtered list.
                    result.data.apply {
                        brands = filteredListBrands
                    }
                    specChannel.emit(result)
                }

                else -> specChannel.emit(result)
            }
        }
        // Returned as the same shared flow on every call, so all collectors share one stream of
        // results.
        return specChannel
    }

    /**
     * Follows the same launch-and-return-the-flow pattern as getRewardsSpec, but emits the decoded
     * history without filtering.
     */
    override suspend fun getRewardTransactions(): Flow<Result2<RewardTransactionHistory, SdkServerResponse>> {
        CoroutineScope(dispatchers.unconfinedDispatcher).launch {
            // userID is read when the launched block runs and is formatted into the %s slot of the
            // path.
            val path = "/api/v1/appusers/%s/reward_transactions".format(userManager.userID)
            val method = PassThruRequester.REQUEST_METHOD.GET
            val result =
                when (cmtApi.sdk.appModel.isNetworkAvailable()) {
                    false -> {
                        Result2.Failure(
                            SdkServerResponse(error = SdkResponseException(SdkServerErrorCode.NO_INTERNET))
                        )
                    }

                    else -> {
                        val deferred = CompletableDeferred<Result2<RewardTransactionHistory, SdkServerResponse>>()
                        // The success range, empty-body placeholder and exception handling match
                        // getRewardsBalance.
                        CoroutineScope(cmtApi.dispatchers.io).launch {
                            try {
                                val response =
                                    cmtApi.requester.synchronousRequest(method, path, null, null, null, false)
                                cmtApi.logger.i("CmtRewardsApiImpl", "response :${response.httpCode} - Received getRewardTransactions ${response.response}")
                                if (response.httpCode in 200..299) {
                                    val response = response.response.ifEmpty { "{ ignoreField: x }" }
                                    val result =
                                        cmtApi.serializers.json.decodeFromString(RewardTransactionHistory.serializer(), response)
                                    deferred.complete(Result2.Success(result))
                                }
                                // Has no effect when the deferred was already completed with a success
                                val failureResponse = AppServerResponse().apply {
                                    this.httpCode = response.httpCode
                                    this.rawBody = response.response
                                }
                                deferred.complete(Result2.Failure(failureResponse.toResult()))
                            } catch (e: Exception) {
                                val appServerResponse = AppServerResponse()
                                if (e is AppServerResponseException) {
                                    deferred.complete(Result2.Failure(SdkServerResponse(e.httpCode, error = e.toErrorResult())))
                                    return@launch
                                }
                                appServerResponse.httpCode = 500
                                appServerResponse.rawBody = e.message
                                appServerResponse.errorResult = null
                                deferred.complete(Result2.Failure(appServerResponse.toResult()))
                            }
                        }
                        deferred.await()
                    }
                }

            // Emitted from the launched block, so collectors of the returned flow receive it after
            // getRewardTransactions has already returned.
            transactionsChannel.emit(result)
        }
        return transactionsChannel
    }

    /**
     * Unlike the other calls, this one returns its result directly and does not emit to any flow,
     * so every claim outcome goes only to its caller.
     */
    override suspend fun claimReward(rewardClaim: RewardClaim): Result2<ClaimRewardResult, SdkServerResponse> {
        val method = PassThruRequester.REQUEST_METHOD.POST
        val path = "/mobile/v3/claim_reward_v2"
        // The claim is encoded with the default Json instance, while replies are decoded with
        // cmtApi.serializers.json, so the two may follow different settings.
        val body = Json.encodeToString(RewardClaim.serializer(), rewardClaim)
        val result =
            when (cmtApi.sdk.appModel.isNetworkAvailable()) {
                false -> {
                    Result2.Failure(
                        SdkServerResponse(error = SdkResponseException(SdkServerErrorCode.NO_INTERNET))
                    )
                }

                else -> {
                    val deferred = CompletableDeferred<Result2<ClaimRewardResult, SdkServerResponse>>()
                    CoroutineScope(cmtApi.dispatchers.io).launch {
                        try {
                            // The encoded claim is passed as the request body. The other arguments
                            // match the GET calls.
                            val response = cmtApi.requester.synchronousRequest(method, path, null, null, body, false)
                            cmtApi.logger.i("CmtRewardsApiImpl", "response :${response.httpCode} - Received claimReward ${response.response}")

                            // Same success range as the GET calls: 200 through 299.
                            if (response.httpCode in 200..299) {
                                val response = response.response.ifEmpty { "{ ignoreField: x }" }
                                // A 2xx reply is decoded as a ClaimRewardResult. A failed decode
                                // becomes a 500 failure through the catch below.
                                val result = cmtApi.serializers.json.decodeFromString(ClaimRewardResult.serializer(), response)
                                deferred.complete(Result2.Success(result))
                            }
                            // Has no effect when the deferred was already completed with a success
                            val failureResponse = AppServerResponse().apply {
                                this.httpCode = response.httpCode
                                this.rawBody = response.response
                            }
                            deferred.complete(Result2.Failure(failureResponse.toResult()))
                        } catch (e: Exception) {
                            val appServerResponse = AppServerResponse()
                            if (e is AppServerResponseException) {
                                deferred.complete(Result2.Failure(SdkServerResponse(e.httpCode, error = e.toErrorResult())))
                                return@launch
                            }
                            appServerResponse.httpCode = 500
                            appServerResponse.rawBody = e.message
                            appServerResponse.errorResult = null
                            deferred.complete(Result2.Failure(appServerResponse.toResult()))
                        }
                    }
                    deferred.await()
                }
            }
        // Already settled here: either the no-internet failure or whatever the io coroutine
        // completed the deferred with.
        return result
    }

}
