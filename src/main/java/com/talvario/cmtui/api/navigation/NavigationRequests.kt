/*
 * Exposes navigation requests as a flow for a collector to act on.
 */
package com.talvario.cmtui.api.navigation

import kotlinx.coroutines.flow.Flow

interface NavigationRequests {
    val requests: Flow<NavigationRequest>
}
