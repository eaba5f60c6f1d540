/*
 * The base of the navigation requests, where each subtype fixes whether the back stack is cleared.
 */
package com.talvario.cmtui.api.navigation

sealed class NavigationRequest(
    val clearBackStack: Boolean
)
