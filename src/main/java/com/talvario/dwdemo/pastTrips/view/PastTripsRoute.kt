/*
 * Passes its route string straight to Route and adds nothing else.
 */
package com.talvario.dwdemo.pastTrips.view

import com.talvario.cmtui.api.navigation.Route

class PastTripsRoute(route: String) : Route(route)
