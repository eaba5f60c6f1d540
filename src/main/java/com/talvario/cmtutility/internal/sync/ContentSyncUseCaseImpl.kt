/*
 * Fetches marketing materials and mobile UI configuration from the foundation APIs and caches each
 * successful payload in the content data store. It also loads the user profile into the profile
 * provider. The two getters wrap the API flows and store data as results pass through them.
 * syncConfig collects both getters concurrently on the IO dispatcher and reports through a
 * one-shot deferred, so its returned flow emits one result. syncProfile returns immediately and
 * keeps only a successful first profile response.
 */
package com.talvario.cmtutility.internal.sync

import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.configuration.marketingMaterials.model.MarketingMaterials
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.internal.configuration.marketingMaterials.MarketingMaterialsApiImpl
import com.talvario.cmtfoundation.internal.configuration.mobileUI.MobileUIConfigApiImpl
import com.talvario.cmtfoundation.internal.profile.CmtProfileApiImpl
import com.talvario.cmtutility.api.sync.ContentSyncUseCase
import datastore.ContentDataStore
import app.dispatch2.DispatcherProvider2 as DispatcherProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import profile.ProfileProvider
import response.Result2 as Result

class ContentSyncUseCaseImpl internal constructor(
    private val contentDataStore: ContentDataStore,
    private val mobileUIConfigApi: MobileUIConfigApiImpl,
    private val marketingMaterialsApi: MarketingMaterialsApiImpl,
    private val dispatchers: DispatcherProvider,
    private val profileApi: CmtProfileApiImpl,
    private val profileProvider: ProfileProvider,
) : ContentSyncUseCase {

    override suspend fun getMarketingMaterials(): Flow<Result<MarketingMaterials, SdkServerResponse>> {
        val response = marketingMaterialsApi.getMarketingMaterials()
        // The mapping is lazy: materials reach the data store only when the returned flow is
        // collected. A failure is rebuilt around the same rawResponse, and a success is passed
        // through unchanged after being stored.
        return response.map {
            when (it) {
                is Result.Failure -> {
                    Result.Failure(it.rawResponse)
                }

                is Result.Success -> {
                    contentDataStore.updateMarketingMaterials(it.data)
                    it
                }
            }
        }
    }

    override suspend fun getMobileUIConfig(): Flow<Result<MobileUIConfig, SdkServerResponse>> {
        val response = mobileUIConfigApi.getMobileConfig()
        // As with the materials getter, the store write happens per emitted item during
        // collection. Failures keep only their rawResponse.
        return response.map {
            when (it) {
                is Result.Failure -> {
                    Result.Failure(it.rawResponse)
                }

                is Result.Success -> {
                    contentDataStore.updateMobileUi(it.data)
                    it
                }
            }
        }
    }

    override fun syncConfig(): Flow<Result<Boolean, SdkServerResponse>> {
        // Completed by whichever of the two syncs reports first
        val result =
            CompletableDeferred<Result<Boolean, SdkServerResponse>>()

        // The work runs in its own new scope, not the caller's, so the fetches proceed whether or
        // not the returned flow is ever collected.
        CoroutineScope(dispatchers.ioDispatcher).launch {
            listOf(
                async {
                    // Each emitted item tries to complete the deferred, but only the first call
                    // across both sources takes effect. If marketing fails first and UI then
                    // succeeds, the result stays Failure, although the UI data is still stored.
                    getMarketingMaterials().collect {
                        when (it) {
                            is Result.Success -> {
                                contentDataStore.updateMarketingMaterials(it.data)
                                result.complete(Result.Success(true))
                            }

                            is Result.Failure -> {
                                result.complete(Result.Failure(it.rawResponse))
                            }
                        }
                    }
                },
                async {
                    getMobileUIConfig().collect {
                        when (it) {
                            is Result.Success -> {
                                contentDataStore.updateMobileUi(it.data)
                                result.complete(Result.Success(true))
                            }

                            is Result.Failure -> {
                                result.complete(Result.Failure(it.rawResponse))
                            }
                        }
                    }
                }
            ).awaitAll()
        }

        // The flow is cold, but every collection awaits the same deferred and so receives the same
        // first result. If neither source emits anything, the emission waits indefinitely.
        return flow {
            emit(
                result.await()
            )
        }
    }

    override fun syncProfile() {
        CoroutineScope(dispatchers.ioDispatcher).launch {
            // Only the first emission of the profile flow is read. A failure is dropped without
            // being reported, and nothing is stored.
            profileApi.getProfile().first().let { response ->
                if (response is Result.Success) {
                    response.data.let {
                        profileProvider.storeProfile(it)
                    }
                }
            }
        }
    }
}
