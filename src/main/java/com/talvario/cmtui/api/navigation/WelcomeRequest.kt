/*
 * A singleton request for the welcome screen with its back-stack clearing flag set.
 */
package com.talvario.cmtui.api.navigation

data object WelcomeRequest : NavigationRequest(clearBackStack = true)
