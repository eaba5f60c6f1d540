package app.sensor

/** The fused location client, or null where Play services cannot give one ([LocationClientProvider]). */
interface LocationClientProvider2 {
    fun getLocationClient(): com.google.android.gms.location.FusedLocationProviderClient?
}
