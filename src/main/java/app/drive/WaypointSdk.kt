package app.drive

import geo.SdkLatLng

/** SDK-style [SdkLatLng] view of this waypoint (same `lat` / `lon` semantics). */
fun Waypoint.toSdkLatLng(): SdkLatLng = SdkLatLng(lat, lon)
