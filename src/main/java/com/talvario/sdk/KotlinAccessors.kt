/*
 * Holds preference key names with their default values, plus a @JvmStatic wrapper so Java can call
 * BgTripReceiver.bootstrap as a static method. Stored defaults are copied from AppConfiguration
 * once, when the object is first initialized. Of the getter-backed defaults, two return fixed
 * constants and one reads AppConfiguration on every access.
 */
package com.talvario.sdk

import android.content.Context
import kotlin.time.DurationUnit
import kotlin.time.Duration
import kotlin.time.toDuration

@Suppress("unused")
object KotlinAccessors {
    const val PREF_IS_FLEET_USER_KEY: String = "enable_off_duty_schedule"
    /**
     * This default is nullable, so it may be true, false or null, and callers need a fallback for
     * null.
     */
    private val fleetUserDefault: Boolean? = AppConfiguration.PREF_IS_FLEET_USER_DEFAULT

    val isFleetUserDefault: Boolean?
        get() = fleetUserDefault

    const val PREF_VALID_COUNTRY_CSV_KEY = "valid_country_csv"

    const val ANOMALY_RECEIVER = "ANOMALY_RECEIVER"

    const val USE_APPONLY_DRIVE_DETECTOR_AS_MOVEMENT_DETECTOR_KEY: String = "use_apponly_drive_detector_as_movement_detector"

    val useAppOnlyZenteTraAsMovementDetectorDefault: Boolean =
        AppConfiguration.PREF_USE_APPONLY_DRIVE_DETECTOR_AS_MOVEMENT_DETECTOR_DEFAULT

    const val SERVICE_FOREGROUND_KEY: String = "run_service_foreground"

    val serviceForegroundDefault: Boolean = AppConfiguration.PREF_SERVICE_FOREGROUND_DEFAULT

    const val SERVICE_FOREGROUND_USER_SETTING_KEY: String = "run_service_foreground_user_setting"

    val serviceForegroundUserSettingDefault: Boolean
        get() = false

    const val ACTIVE_DRIVE_DETECTOR_KEY: String = "active_drive_detector"

    val activeZenteTraDefault: Int
        get() = 0

    const val PHONE_ONLY_DRIVE_DETECTOR_TYPE_KEY = "phone_only_drive_detector_type"

    /**
     * Unlike the stored defaults, this getter rereads AppConfiguration each time it is accessed.
     */
    val phoneOnlyZenteTraTypeDefault: String
        get() = AppConfiguration.PREF_PHONE_ONLY_DRIVE_DETECTOR_TYPE_DEFAULT

    const val PREF_IS_DUPLICATE_SERVICE_NOTIFICATION_SKIPPED_KEY = "is_dup_fgs_noti_skipped"

    private val duplicateServiceNotificationSkippedDefault: Boolean =
        AppConfiguration.PREF_IS_DUPLICATE_FGS_NOTIFICATION_SKIPPED_DEFAULT

    val isDuplicateServiceNotificationSkippedDefault: Boolean
        get() = duplicateServiceNotificationSkippedDefault

    const val NULL_SERVICE_NOTIFICATION_ALLOWED_KEY = "is_null_fgs_noti_allowed"

    val nullServiceNotificationAllowedDefault: Boolean =
        AppConfiguration.PREF_IS_NULL_FGS_NOTIFICATION_ALLOWED_DEFAULT

    const val ACTIVE_IDLE_NOTIFICATION_DELAY_KEY: String = "active_idle_notification_delay"

    /**
     * Parses the literal to 11000 and converts it to milliseconds, giving an 11-second Duration
     * computed once at initialization.
     */
    val activeIdleNotificationDelayDefault: Duration =
        "11000".toInt().toDuration(DurationUnit.MILLISECONDS)

    /**
     * Wrapper for [BgTripReceiver.bootstrap].
     */
    @JvmStatic
    fun internalBgTripReceiverBootstrap(trigger: String, context: Context) =
        BgTripReceiver.bootstrap(trigger, context)

    /**
     * A subclass of this nested abstract class must supply the single binding that turns a
     * ConfigurationProvider into an InternalConfiguration.
     */
    abstract class AccessorModule {
        abstract fun bindInternalConfiguration(configurationProvider: ConfigurationProvider): InternalConfiguration
    }
}
