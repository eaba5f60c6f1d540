/*
 * Declares a contract for reading app configuration: each suspend getter yields one typed section,
 * such as global, home, trips, challenges, settings, rewards or app rating. A flow exposes raw
 * JSON properties keyed by name, and a plain function reports whether mobile UI config exists.
 */
package com.talvario.cmtutility.api.configProvider

import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.cmtutility.api.configProvider.model.challengesConfig.ChallengesConfig
import com.talvario.cmtutility.api.configProvider.model.globalConfig.GlobalConfig
import com.talvario.cmtutility.api.configProvider.model.homeConfig.HomeConfig
import com.talvario.cmtutility.api.configProvider.model.rewardsConfig.RewardsConfig
import com.talvario.cmtutility.api.configProvider.model.settingsConfig.MoreConfig
import com.talvario.cmtutility.api.configProvider.model.trips.TripsConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

interface ConfigProvider {

    suspend fun getGlobalConfig(): GlobalConfig

    suspend fun getHomeConfig(): HomeConfig

    suspend fun getTripsConfig(): TripsConfig

    suspend fun getChallengesConfig(): ChallengesConfig

    /**
     * Returns MoreConfig, not a type named after settings.
     */
    suspend fun getSettingsConfig(): MoreConfig

    suspend fun getRewardsConfig(): RewardsConfig

    suspend fun getAppRatingConfig(): AppRatingConfig

    /**
     * Being a Flow, it can emit more than one map over time.
     */
    val properties: Flow<Map<String, JsonElement>>

    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun mobileUIConfigExists(): Boolean

}
