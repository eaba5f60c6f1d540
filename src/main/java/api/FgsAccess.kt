package api

import fgs.CmtFgsManager
import notifications.NotificationManager

/** What the foreground service offers outside itself (written from `FgsAccessor`). */
interface FgsAccess {
    val fgsState: CmtFgsManager
    val fgsEvents: NotificationManager
}
