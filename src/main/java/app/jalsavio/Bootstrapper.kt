package app.jalsavio

import android.content.ComponentName
import android.content.Context
import com.talvario.sdk.internal.di.DaggerSdkComponent
import com.talvario.sdk.internal.di.SdkComponent
import com.talvario.sdk.types.ServiceConfiguration
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import telematics.TelematicsSdk
import java.util.concurrent.TimeUnit

/**
 * Turns the app's SDK configuration into the SDK's service configuration (the app server's
 * address and key, the base HTTP client, crash assist on, the app's recording service) and
 * builds the SDK's object graph from it.
 */
class Bootstrapper(
    private val context: Context,
    private val configuration: TelematicsSdk.SDKConfiguration,
) {
    val serviceConfiguration: ServiceConfiguration by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
        if (configuration.debug) {
            client.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        }
        ServiceConfiguration(
            configuration.endPoint,
            configuration.cmtApiKey,
            client.build(),
            true,
            ComponentName(context.packageName, TRIP_RECORDING_SERVICE),
        )
    }

    internal fun createComponent(): SdkComponent =
        DaggerSdkComponent.factory().create(context.applicationContext ?: context, serviceConfiguration)

    private companion object {
        const val TRIP_RECORDING_SERVICE = "com.talvario.cmtfoundation.internal.sdk.service.TelematicsService"
    }
}
