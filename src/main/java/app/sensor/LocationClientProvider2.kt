package app.sensor

interface LocationClientProvider2 {
    val locationClient: com.google.android.gms.location.c_2
}
