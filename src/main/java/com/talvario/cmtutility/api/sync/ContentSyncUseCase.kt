/*
 * Declares content synchronization: a profile sync that returns nothing and does not suspend, plus
 * flows that report config sync success and deliver mobile UI config and marketing materials, each
 * failure carried as a server response.
 */
package com.talvario.cmtutility.api.sync

import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.configuration.marketingMaterials.model.MarketingMaterials
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import kotlinx.coroutines.flow.Flow
import response.Result2 as Result

interface ContentSyncUseCase {

    fun syncProfile()

    fun syncConfig(): Flow<Result<Boolean, SdkServerResponse>>

    suspend fun getMobileUIConfig(
    ): Flow<Result<MobileUIConfig, SdkServerResponse>>

    suspend fun getMarketingMaterials(): Flow<Result<MarketingMaterials, SdkServerResponse>>
}
