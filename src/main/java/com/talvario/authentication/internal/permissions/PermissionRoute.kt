/*
 * Maps a PermissionType to a route path built from its enum name: constant X gives
 * "/X/permission".
 */
package com.talvario.authentication.internal.permissions

import com.talvario.authentication.api.permissions.config.PermissionType
import com.talvario.cmtui.api.navigation.Route

internal class PermissionRoute(permissionType: PermissionType) : Route("/${permissionType.name}/permission")
