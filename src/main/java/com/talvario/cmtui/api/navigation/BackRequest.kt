/*
 * A singleton request that goes back one screen and keeps the rest of the back stack.
 */
package com.talvario.cmtui.api.navigation

data object BackRequest : NavigationRequest(clearBackStack = false)
