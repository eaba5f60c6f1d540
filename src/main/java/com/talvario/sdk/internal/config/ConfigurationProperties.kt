/*
 * Extension properties that read typed SDK settings from a loosely typed String-keyed map. Each
 * getter converts the stored value, and falls back to a KotlinAccessors default when the key is
 * missing or the value cannot be converted. Booleans and ints go through lenientBoolean and
 * lenientInt. isUddEnabled is derived from two other getters rather than from its own key.
 */
package com.talvario.sdk.internal.config

import com.talvario.sdk.KotlinAccessors
import com.talvario.sdk.internal.types.PhoneOnlyZenteTraType
import com.talvario.sdk.types.ZenteTraType

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

val Map<String, Any>.activeZenteTra: ZenteTraType
    get() {
        // The enum itself, an Int id or a numeric String are accepted. For example "3" becomes 3
        // and is looked up by getEnum, while "abc" or a Long yields null and takes the default.
        val zenteTra = this["active_drive_detector"]?.let {
            when (it) {
                is ZenteTraType -> it
                is String -> it.toIntOrNull()?.let { id -> ZenteTraType.getEnum(id) }
                is Int -> ZenteTraType.getEnum(it)
                else -> null
            }
        }
        return zenteTra ?: ZenteTraType.getEnum(
            KotlinAccessors.activeZenteTraDefault,
        )
    }

val Map<String, Any>.useAppOnlyZenteTraAsMovementDetector: Boolean
    get() = lenientBoolean(this["use_apponly_drive_detector_as_movement_detector"])
        ?: KotlinAccessors.useAppOnlyZenteTraAsMovementDetectorDefault

val Map<String, Any>.isNullServiceNotificationAllowed: Boolean
    get() = lenientBoolean(this["is_null_fgs_noti_allowed"])
        ?: KotlinAccessors.nullServiceNotificationAllowedDefault

val Map<String, Any>.isDuplicateServiceNotificationSkipped: Boolean
    get() = lenientBoolean(this["is_dup_fgs_noti_skipped"])
        ?: KotlinAccessors.isDuplicateServiceNotificationSkippedDefault

/**
 * Unlike activeZenteTra, an Int is not accepted here; only the enum or its String name is.
 */
val Map<String, Any>.phoneOnlyZenteTraType: PhoneOnlyZenteTraType
    get() {
        // Any type other than the enum or a String, such as an Int, yields null here and falls
        // through to the default below.
        val value = this["phone_only_drive_detector_type"]?.let {
            when (it) {
                is PhoneOnlyZenteTraType -> it
                is String -> PhoneOnlyZenteTraType.safeValueOf(it)
                else -> null
            }
        }
        return value ?: PhoneOnlyZenteTraType.safeValueOf(
            KotlinAccessors.phoneOnlyZenteTraTypeDefault,
        )
    }

/**
 * Both getters apply their own fallbacks, so a map lacking both keys is judged on the two
 * defaults.
 */
val Map<String, Any>.isUddEnabled: Boolean
    get() = activeZenteTra == ZenteTraType.PHONE_ONLY &&
        phoneOnlyZenteTraType == PhoneOnlyZenteTraType.UNIFIED

val Map<String, Any>.activeIdleNotificationDelay: Duration
    /**
     * Duration is a value class, so without this name the JVM getter would be name-mangled and
     * awkward to call from Java.
     */
    @JvmName("getActiveIdleNotificationDelay")
    get() = lenientInt(this["active_idle_notification_delay"])?.milliseconds
        ?: KotlinAccessors.activeIdleNotificationDelayDefault

val Map<String, Any>.fleetUser: Boolean
    get() = lenientBoolean(this["enable_off_duty_schedule"])
        ?: KotlinAccessors.isFleetUserDefault!!

val Map<String, Any>.serviceForeground: Boolean
    get() = lenientBoolean(this["run_service_foreground"])
        ?: KotlinAccessors.serviceForegroundDefault

/**
 * This key is read independently of run_service_foreground; neither getter consults the other.
 */
val Map<String, Any>.serviceForegroundUserSetting: Boolean
    get() = lenientBoolean(this["run_service_foreground_user_setting"])
        ?: KotlinAccessors.serviceForegroundUserSettingDefault
