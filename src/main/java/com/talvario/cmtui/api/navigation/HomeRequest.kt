/*
 * A singleton request that goes home with its back-stack clearing flag set.
 */
package com.talvario.cmtui.api.navigation

data object HomeRequest : NavigationRequest(clearBackStack = true)
