/*
 * Decoded form of one accident record from the server: its notification id, escalation state,
 * optional location, free-form extras and any roadside services. Unlike the request bodies, which
 * send times as strings, its times arrive as Double numbers.
 */
package com.talvario.mobilesdk.crash.internal.network.crashassist.model

import com.talvario.mobilesdk.crash.internal.network.roadside.model.RoadsideServiceApiModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The nullable fields that have no default must still appear in the JSON, even if as null, unless
 * the Json instance relaxes this rule. Only services may be left out, and it then becomes null.
 */
@Serializable
internal data class CrashPrediction(@SerialName("user_verified") val userVerified: Boolean?,
                                    @SerialName("crash_notification_id") val crashNotificationId: String,
                                    @SerialName("escalation_state") val escalationState: String,
                                    @SerialName("location") val location: LatLngApiModel?,
                                    @SerialName("extra_fields") val extras: JsonObject?,
                                    @SerialName("time") val predictionTime: Double,
                                    @SerialName("push_expires_at")
                                    val pushExpiresAt: Double?,
                                    @SerialName("accident_state_updated_at")
                                    val accidentStateUpdatedAt: Double,
                                    @SerialName("services")
                                    val services: List<RoadsideServiceApiModel>? = null
)
