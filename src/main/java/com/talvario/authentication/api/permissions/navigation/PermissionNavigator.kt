package com.talvario.authentication.api.permissions.navigation

/**
 * Walks the user through the permission screens: [setRoutes] takes the manifest permissions still
 * to ask for and opens the first screen; [next] opens the following one, or home after the last.
 */
interface PermissionNavigator {
    suspend fun setRoutes(routes: ArrayList<String>)
    suspend fun next()
}
