/*
 * When attachMap runs, stores the map on the owning provider's googleMap.
 */
package com.talvario.cmttrips.internal.map

import maps.MapInstance

internal class MapReadyCallback(
        private val owner: MapImageProviderImpl,
        private val map: MapInstance
) : MapInstance.MapLoadedCallback {

    override fun attachMap() {
        owner.googleMap = map
    }
}
