/*
 * Walks the user through a queue of permission screens, then marks permissions finished and
 * returns home. setRoutes turns manifest permission strings into PermissionRoute objects and shows
 * the first one. Each later next() shows the following one. For input ["A","B"], setRoutes shows
 * A, next shows B, and the call after that ends the flow.
 */
package com.talvario.authentication.internal.permissions

import com.talvario.authentication.api.permissions.config.PermissionType
import com.talvario.authentication.api.permissions.navigation.PermissionNavigator
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.Route
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.internal.permissionRequestsProvider.PermissionRequestsProviderImpl

internal class PermissionNavigatorImpl(
    private val navigator: Navigator,
    private val permissionRequestsProvider: PermissionRequestsProviderImpl,
) : PermissionNavigator {
    private val routes = arrayListOf<Route>()

    override suspend fun setRoutes(routes: ArrayList<String>) {
        if (routes.isEmpty()) {
            permissionRequestsProvider.setPermissionsFinished()
            navigator.navigateHome()
            return
        }

        this.routes.clear()
        routes.forEach {
            // A string that matches no PermissionType.manifestPermission makes firstOrNull return
            // null, and !! then throws.
            PermissionType.entries.firstOrNull { type -> type.manifestPermission == it }!!.let { permission ->
                this.routes.add(PermissionRoute(permission))
            }
        }
        next()
    }

    override suspend fun next() {
        if (routes.isNotEmpty()) {
            navigator.navigateTo(RouteRequest(routes.first()))
            routes.removeAt(0)
        } else {
            permissionRequestsProvider.setPermissionsFinished()
            navigator.navigateHome()
        }
    }
}
