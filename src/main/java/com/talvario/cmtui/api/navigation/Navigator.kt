/*
 * Navigation operations that go to a route, or go back, home or to the welcome screen.
 */
package com.talvario.cmtui.api.navigation

interface Navigator {
    fun navigateTo(request: RouteRequest)
    fun navigateBack()
    fun navigateHome()
    fun navigateWelcome()
}
