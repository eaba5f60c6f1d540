/*
 * Holds five fixed PermissionConfig instances for Bluetooth connect, activity recognition, battery
 * optimization, fine location and notifications. Each pairs a PermissionType with a manifest
 * permission string, fixed Int values and analytics names. Because none sets multiplePermissions,
 * each stays at null. With @JvmField, Java reads each config as a static field without a getter.
 */
package app.permission

import com.talvario.authentication.api.permissions.config.PermissionType

/**
 * As a Kotlin object, the configs are built once, when it is first used, and every caller shares
 * the same instances.
 */
object PermissionConfigs {
    /**
     * Requests BLUETOOTH_CONNECT. Its analytics names use the "bluetooth" prefix, except the
     * pop-up label "why_bt_app", which does not follow the "why_<x>" form the others use.
     */
    @JvmField
    val bluetoothPermission: PermissionConfig = PermissionConfig(
        titleRes = 2131821150,
        descriptionRes = 2131821146,
        nextButtonRes = 2131821144,
        questionButtonRes = 2131821147,
        sheetTitleRes = 2131821149,
        sheetDescriptionRes = 2131821148,
        sheetButtonRes = 2131821145,
        permissionType = PermissionType.AppOnlyBluetoothPermission,
        manifestPermission = "android.permission.BLUETOOTH_CONNECT",
        image = 2131230923,
        analyticsScreenName = "bluetooth_permission",
        analyticsPopUpLabel = "why_bt_app",
        analyticsSystemPopUpAction = "bluetooth",
        analyticsSystemPopUpPositiveLabel = "bluetooth_allow",
        analyticsSystemPopUpNegativeLabel = "bluetooth_deny"
    )

    /**
     * Follows the plain naming pattern with x = activity: screen "<x>_permission", pop-up
     * "why_<x>", action "<x>", and labels "<x>_allow" and "<x>_deny".
     */
    @JvmField
    val activityPermission: PermissionConfig = PermissionConfig(
        titleRes = 2131821132,
        descriptionRes = 2131821128,
        nextButtonRes = 2131821126,
        questionButtonRes = 2131821129,
        sheetTitleRes = 2131821131,
        sheetDescriptionRes = 2131821130,
        sheetButtonRes = 2131821127,
        permissionType = PermissionType.ActivityRecognition,
        manifestPermission = "android.permission.ACTIVITY_RECOGNITION",
        image = 2131230919,
        analyticsScreenName = "activity_permission",
        analyticsPopUpLabel = "why_activity",
        analyticsSystemPopUpAction = "activity",
        analyticsSystemPopUpPositiveLabel = "activity_allow",
        analyticsSystemPopUpNegativeLabel = "activity_deny"
    )

    /**
     * Breaks the naming pattern. The screen name and the allow and deny labels carry a
     * "samsung_battery" prefix, while the action is only "battery", so any code matching these
     * strings must use them exactly as written.
     */
    @JvmField
    val batteryOptimizationPermission: PermissionConfig = PermissionConfig(
        titleRes = 2131821143,
        descriptionRes = 2131821138,
        nextButtonRes = 2131821137,
        questionButtonRes = 2131821139,
        sheetTitleRes = 2131821142,
        sheetDescriptionRes = 2131821141,
        sheetButtonRes = 2131821140,
        permissionType = PermissionType.BatteryOptimization,
        manifestPermission = "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
        image = 2131230922,
        analyticsScreenName = "samsung_battery_optimisation",
        analyticsPopUpLabel = "why_samsung_battery",
        analyticsSystemPopUpAction = "battery",
        analyticsSystemPopUpPositiveLabel = "samsung_battery_allow",
        analyticsSystemPopUpNegativeLabel = "samsung_battery_deny"
    )

    /**
     * Pairs ACCESS_FINE_LOCATION with PermissionType.LocationWhileInUse. Its screen name ends in
     * "_step1", unlike every other entry, while its other analytics names follow the plain pattern
     * with x = location.
     */
    @JvmField
    val locationPermission: PermissionConfig = PermissionConfig(
        titleRes = 2131820580,
        descriptionRes = 2131820578,
        nextButtonRes = 2131820577,
        questionButtonRes = 2131820579,
        sheetTitleRes = 2131820576,
        sheetDescriptionRes = 2131820575,
        sheetButtonRes = 2131820574,
        permissionType = PermissionType.LocationWhileInUse,
        manifestPermission = "android.permission.ACCESS_FINE_LOCATION",
        image = 2131230970,
        analyticsScreenName = "location_permission_step1",
        analyticsPopUpLabel = "why_location",
        analyticsSystemPopUpAction = "location",
        analyticsSystemPopUpPositiveLabel = "location_allow",
        analyticsSystemPopUpNegativeLabel = "location_deny"
    )

    /**
     * Requests POST_NOTIFICATIONS and follows the plain naming pattern with x = notification.
     */
    @JvmField
    val notificationPermission: PermissionConfig = PermissionConfig(
        titleRes = 2131821157,
        descriptionRes = 2131821152,
        nextButtonRes = 2131821151,
        questionButtonRes = 2131821153,
        sheetTitleRes = 2131821156,
        sheetDescriptionRes = 2131821155,
        sheetButtonRes = 2131821154,
        permissionType = PermissionType.Notification,
        manifestPermission = "android.permission.POST_NOTIFICATIONS",
        image = 2131230989,
        analyticsScreenName = "notification_permission",
        analyticsPopUpLabel = "why_notification",
        analyticsSystemPopUpAction = "notification",
        analyticsSystemPopUpPositiveLabel = "notification_allow",
        analyticsSystemPopUpNegativeLabel = "notification_deny"
    )
}
