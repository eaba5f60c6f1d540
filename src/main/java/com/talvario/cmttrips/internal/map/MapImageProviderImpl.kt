/*
 * Draws a trip's route on a shared GoogleMap so that a static map image can be made, and serves
 * such images from an ImageCache keyed by drive id. requestStaticMap checks the cache first and,
 * on a miss, calls generateMap. generateMap builds the route polyline on the IO dispatcher, then
 * switches to the main dispatcher to style, clear and draw on googleMap and move the camera. It
 * then registers a MapImageRequestTask as the map-loaded callback and passes it the
 * CompletableDeferred that generateMap awaits.
 */
package com.talvario.cmttrips.internal.map

import cache.ImageCache
import com.talvario.sdk.util.Dispatchers as AppDispatchers
import com.talvario.cmttrips.R
import com.talvario.cmttrips.api.map.MapImageProvider
import com.talvario.cmttrips.api.map.MapRequest
import com.talvario.cmttrips.api.util.TripUtils
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.toArgb
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class MapImageProviderImpl(
    private val context: Context,
    private val dispatchers: AppDispatchers,
    @JvmField val imageCache: ImageCache,
) : MapImageProvider {

    /**
     * This must be assigned before generateMap runs; while it is null, generateMap completes with
     * false and draws nothing.
     */
    var googleMap: GoogleMap? = null

    init {
        // Runs once per instance, at construction. It asks for the latest Maps renderer, and the
        // empty callback ignores which renderer is actually chosen.
        MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST) { }
    }

    suspend fun generateMap(request: MapRequest): Boolean {
        // This is the only result channel. The failure paths below complete it with false.
        // Otherwise the value comes from the callback task that receives it at registration.
        val completable = CompletableDeferred<Boolean>()
        val driveId = request.driveId
        val tag = request.tag

        withContext(dispatchers.io) {
            // This is non-null only when both the start latitude and longitude are present. If
            // either is missing, no start marker is drawn and no camera target is set.
            val startLatLng = request.start?.lat?.let { lat -> request.start?.lon?.let { lon -> LatLng(lat.toDouble(), lon.toDouble()) } }
            val tripWaypoints = request.getWaypoints()

            // The polyline starts at the start point and then gets each waypoint in the order
            // getWaypoints returns them. The width is 22 pixels.
            val tripRoutePath = PolylineOptions()
            tripRoutePath.color(
                DesignTokenColor.colorSemanticDatavizIndicator.toArgb()
            ).width(22f).add(*arrayOf(startLatLng))
                .jointType(2)

            var minLatitude = Double.POSITIVE_INFINITY
            var maxLatitude = Double.NEGATIVE_INFINITY
            var minLongitude = Double.NaN
            var maxLongitude = Double.NaN

            tripWaypoints.forEach { dtp ->
                val latlng = LatLng(dtp.lat, dtp.lon)
                val lat = latlng.latitude
                val lng = latlng.longitude
                minLatitude = minLatitude.coerceAtMost(lat)
                maxLatitude = maxLatitude.coerceAtLeast(lat)
                if (minLongitude.isNaN()) {
                    minLongitude = lng
                    maxLongitude = minLongitude
                } else {
                    // a longitude range may wrap around the antimeridian (min > max)
                    val inRange = { min: Double, value: Double, max: Double ->
                        if (min <= max) {
                            min <= value && value <= max
                        } else {
                            min <= value || value <= max
                        }
                    }
                    if (!inRange(minLongitude, lng, maxLongitude)) {
                        val d1 = (minLongitude - lng + 360) % 360
                        val d2 = (lng - maxLongitude + 360) % 360
                        if (d1 < d2) minLongitude = lng else maxLongitude = lng
                    }
                }
                tripRoutePath.add(latlng)
            }

            val cameraPosition = CameraPosition.builder()
            // Map calls must run on the main thread, so the path is computed first on IO and only
            // the drawing happens here.
            withContext(dispatchers.main) {
                try {
                    val theMap = googleMap ?: return@withContext completable.complete(false)
                    try {
                        val mapStyle = MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
                        theMap.setMapStyle(mapStyle)
                        // Clearing after setting the style removes the markers and lines of any
                        // earlier request, because the same map instance is reused.
                        theMap.clear()
                        if (startLatLng != null) {
                            theMap.addMarker(
                                MarkerOptions().position(startLatLng).icon(
                                    TripUtils.bitmapDescriptorFromVector(
                                        context,
                                        R.drawable.ic_map_start_point
                                    )
                                ).anchor(0.5f, 0.5f)
                            )
                            // The camera centres on the start point at zoom 19. The built position
                            // feeds moveCamera below.
                            cameraPosition.target(startLatLng).zoom(19f)
                        }
                        theMap.addPolyline(tripRoutePath)
                        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition.build())
                        theMap.moveCamera(cameraUpdate)

                        // This is registered after the drawing and camera move, so the loaded
                        // callback sees the finished scene. await below suspends until this task,
                        // or a failure path, completes the deferred.
                        theMap.setOnMapLoadedCallback(MapImageRequestTask(theMap, request, completable, this@MapImageProviderImpl, driveId))
                    } catch (e: InterruptedException) {
                        // Only an interruption reports an error flow to the request. Any other
                        // Throwable just yields false, without notifying the request.
                        request.onResult(
                            flow<Bitmap> {
                                error("Error getting map thumbnail for drive id: $driveId")
                            }
                        )
                        completable.complete(false)
                    } catch (e: Throwable) {
                        completable.complete(false)
                    }
                } catch (e: InterruptedException) {
                    completable.complete(false)
                }
            }
        }

        return completable.await()
    }

    override suspend fun requestStaticMap(request: MapRequest) {
        val driveId = request.driveId

        // On a hit, the flow reads the cache lazily when it is collected. If the entry is gone by
        // then, the flow completes without emitting. The Boolean returned by generateMap is
        // discarded.
        if (imageCache.exists(driveId)) {
            request.onResult(
                flow {
                    imageCache.get(request.driveId)?.let { emit(it) }
                },
            )
        } else {
            generateMap(request)
        }
    }

    /**
     * This only checks the cache and does not trigger generation.
     */
    override fun checkCacheImageExists(driveId: String): Boolean {
        return imageCache.exists(driveId)
    }

    @Throws(IOException::class)
    override fun clearCache() {
        imageCache.clear()
    }

    /**
     * This returns null on a cache miss. It never renders a map.
     */
    override fun requestStaticMapFromCache(driveId: String): Bitmap? {
        return imageCache.get(driveId)
    }

}
