package app.drive

import geo.LatLng2

/** SDK-style [LatLng2] view of this waypoint (same `lat` / `lon` semantics). */
fun Waypoint.toSdkLatLng(): LatLng2 = LatLng2(lat, lon)
