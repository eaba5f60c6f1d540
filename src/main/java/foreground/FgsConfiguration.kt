package foreground

import com.talvario.sdk.internal.config.SdkConfiguration
import notifications.NotificationManager.NotificationRequest

/** The foreground service's setup (written from its callers). */
class FgsConfiguration {
    /**
     * The notification id, the notification shown before any other is requested, and the SDK
     * configuration the service reads its settings from.
     */
    class NotificationConfig(
        val id: Int,
        val defaultRequest: NotificationRequest,
        val sdkConfiguration: SdkConfiguration,
    )
}
