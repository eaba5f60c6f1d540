package com.talvario.cmtfoundation.internal.sdk.service

import android.content.Intent
import com.talvario.sdk.ServiceNotificationReceiver
import com.talvario.sdk.types.ServiceNotificationType

/**
 * A receiver for service notifications. This one doesn't provide any description
 * of the notifications.
 */
internal class TelematicsServiceReceiver : ServiceNotificationReceiver() {
    override fun getDescription(
        type: ServiceNotificationType,
        id: Int?
    ): NotificationDesc? {
        return null
    }

    override fun getStartMainActivityIntent(): Intent {
        // The action is scoped to the package, for example
        // "com.example.app.action.START_MAIN_ACTIVITY". An activity in this app has to declare it
        // for the intent to resolve.
        val name = context.packageName + ".action.START_MAIN_ACTIVITY"
        val i = Intent(name)
        // SINGLE_TOP reuses the activity when it is already on top instead of stacking another
        // copy.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return i
    }
}
