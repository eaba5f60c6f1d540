/*
 * Loads each screen's configuration model by picking a JSON source and decoding it with the shared
 * Json from serializers. Every public getter first takes the string from apptimizeDynamicValues.
 * Only when that string is empty does it fall back to the stored mobile UI properties under a
 * fixed key. The fallback reads the first map emitted by properties, so stored config is read once
 * per call rather than observed. Rewards config is also normalised after decoding.
 */
package com.talvario.cmtutility.internal.configProvider

import datastore.ContentDataStore

import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtutility.api.apptimize.CustomApptimizeDynamicValues
import com.talvario.cmtutility.api.configProvider.ConfigProvider
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.cmtutility.api.configProvider.model.challengesConfig.ChallengesConfig
import com.talvario.cmtutility.api.configProvider.model.globalConfig.GlobalConfig
import com.talvario.cmtutility.api.configProvider.model.homeConfig.HomeConfig
import com.talvario.cmtutility.api.configProvider.model.rewardsConfig.RewardsConfig
import com.talvario.cmtutility.api.configProvider.model.settingsConfig.MoreConfig
import com.talvario.cmtutility.api.configProvider.model.trips.TripsConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

import kotlinx.serialization.json.Json

class ConfigProviderImpl(
    val contentDataStore: ContentDataStore,
    val apptimizeDynamicValues: CustomApptimizeDynamicValues,
    val serializers: SerializersImpl,
) : ConfigProvider {

    override fun mobileUIConfigExists(): Boolean {
        return contentDataStore.mobileUIConfigExists()
    }

    /**
     * Suspends until the data store flow emits at least once, then returns the raw JSON text for
     * key. An absent key yields an empty JSON object "{}", so decoding still gets an object to
     * parse.
     */
    private suspend fun getConfigStringForKey(key: String): String {
        val configProperties = properties.first()
        if (!configProperties.containsKey(key)) {
            return "{}"
        }
        // The stored value is an escaped JSON string: take its unescaped content
        val element = configProperties[key]!!
        // A string primitive is returned by its content, without quotes and escapes, while an
        // object or other element stored directly is turned back into JSON text with toString.
        return if (element is JsonPrimitive && element.isString) element.content else element.toString()
    }

    override suspend fun getAppRatingConfig(): AppRatingConfig {
        // The Apptimize value wins whenever it is non-empty; ifEmpty consults the stored key only
        // for a zero-length string, so a value like " " is decoded as it is.
        val ratingConfigJson = apptimizeDynamicValues.getApptimizeAppRatingConfig().ifEmpty {
            getConfigStringForKey("mobileui:app:apprating")
        }
        return json.decode(ratingConfigJson, AppRatingConfig.serializer())
    }

    override suspend fun getChallengesConfig(): ChallengesConfig {
        val challengesConfigJson = apptimizeDynamicValues.getApptimizeChallengesConfig().ifEmpty {
            getConfigStringForKey("mobileui:app:challenges")
        }
        return json.decode(challengesConfigJson, ChallengesConfig.serializer())
    }

    override suspend fun getGlobalConfig(): GlobalConfig {
        val globalConfigJson = apptimizeDynamicValues.getApptimizeGlobalConfig().ifEmpty {
            getConfigStringForKey("mobileui:global:configuration")
        }
        return json.decode(globalConfigJson, GlobalConfig.serializer())
    }

    override suspend fun getHomeConfig(): HomeConfig {
        val homeConfigJson = apptimizeDynamicValues.getApptimizeHomeConfig().ifEmpty {
            getConfigStringForKey("mobileui:app:home")
        }
        return json.decode(homeConfigJson, HomeConfig.serializer())
    }

    /**
     * Each access builds a new mapped flow over mobileUIConfigFlow, exposing only the properties
     * map of each emitted config.
     */
    override val properties: Flow<Map<String, JsonElement>>
        get() = contentDataStore.mobileUIConfigFlow.map { mobileUIConfig ->
            mobileUIConfig.properties
        }

    override suspend fun getRewardsConfig(): RewardsConfig {
        val rewardsConfigJson = apptimizeDynamicValues.getApptimizeRewardConfig().ifEmpty {
            getConfigStringForKey("mobileui:app:reward")
        }
        // Segments are ordered by ascending reward, and duplicate allowed amounts are dropped
        // keeping first occurrences, so [5, 10, 5] becomes [5, 10].
        return json.decode(rewardsConfigJson, RewardsConfig.serializer()).let { config ->
            config.copy(
                rewardSegments = config.rewardSegments.sortedWith(
                    compareBy { rewardSegment ->
                        rewardSegment.reward
                    }
                ),
                allowedRewardAmounts = config.allowedRewardAmounts.distinct()
            )
        }
    }

    override suspend fun getSettingsConfig(): MoreConfig {
        val settingsConfigJson = apptimizeDynamicValues.getApptimizeSettingsConfig().ifEmpty {
            getConfigStringForKey("mobileui:app:settings")
        }
        return json.decode(settingsConfigJson, MoreConfig.serializer())
    }

    override suspend fun getTripsConfig(): TripsConfig {
        val tripsConfigJson = apptimizeDynamicValues.getApptimizeTripConfig().ifEmpty {
            getConfigStringForKey("mobileui:app:trips")
        }
        return json.decode(tripsConfigJson, TripsConfig.serializer())
    }

    /**
     * As a getter, this reads serializers.json at each decode instead of caching it.
     */
    private val json: Json
        get() = serializers.json
}

/**
 * Swaps the argument order of decodeFromString so call sites pass the string first; nothing here
 * catches its decoding failures, so they reach the caller.
 */
private fun <T> Json.decode(string: String, deserializer: kotlinx.serialization.DeserializationStrategy<T>): T =
    decodeFromString(deserializer, string)
