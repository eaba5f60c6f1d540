/*
 * Opens a route, and giving clearBackStackTo sets clearBackStack to true, otherwise it stays
 * false.
 */
package com.talvario.cmtui.api.navigation

data class RouteRequest(
    val route: Route,
    val clearBackStackTo: Route? = null
): NavigationRequest(clearBackStackTo != null)
