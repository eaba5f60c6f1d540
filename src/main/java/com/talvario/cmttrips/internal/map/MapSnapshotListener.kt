package com.talvario.cmttrips.internal.map

import android.view.View
import maps.MapHostView
import maps.MapInstance
import maps.MapReadyListener

internal class MapSnapshotListener(
        private val mapView: MapHostView,
        private val provider: MapImageProviderImpl
) : MapReadyListener {

    override fun onMapReady(map: MapInstance) {
        // The map is never attached to a window, so give it a fixed size before it renders
        val width = 352
        val height = 352

        mapView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        mapView.layout(0, 0, width, height)

        // Registered only after sizing, so the map finishes loading at those dimensions.
        map.setMapLoadedCallback(MapReadyCallback(provider, map))
    }
}
