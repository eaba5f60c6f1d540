/*
 * Describes one permission prompt: Int values for the screen, sheet and image, the PermissionType,
 * the manifest permission string, and the analytics names.
 */
package app.permission

import com.talvario.authentication.api.permissions.config.PermissionType

/**
 * Every field except multiplePermissions must be given; that one defaults to null, and no entry in
 * PermissionConfigs sets it.
 */
data class PermissionConfig(
    val titleRes: Int,
    val descriptionRes: Int,
    val nextButtonRes: Int,
    val questionButtonRes: Int,
    val sheetTitleRes: Int,
    val sheetDescriptionRes: Int,
    val sheetButtonRes: Int,
    val permissionType: PermissionType,
    val manifestPermission: String,
    val multiplePermissions: List<String>? = null,
    val image: Int,
    val analyticsScreenName: String,
    val analyticsPopUpLabel: String,
    val analyticsSystemPopUpAction: String,
    val analyticsSystemPopUpPositiveLabel: String,
    val analyticsSystemPopUpNegativeLabel: String
) {
}
