/*
 * Carries the Context that buildNotification uses for builders, channels and the launch intent.
 */
package com.talvario.mobilesdk.fgs.internal.notification

import android.content.Context

class NotificationBuilderFactory(
     val context: Context,
) {

}
