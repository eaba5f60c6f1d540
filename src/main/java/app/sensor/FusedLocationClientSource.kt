package app.sensor

/** The fused location client, or null where Play services cannot give one ([LocationClientProvider]). */
interface FusedLocationClientSource {
    fun getLocationClient(): com.google.android.gms.location.FusedLocationProviderClient?
}
