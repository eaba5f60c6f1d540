package permissions

import android.content.Context
import permissionstatus.PermissionStatus

/** The permission status over the application context (singleton component, id 70). */
class PermissionStatusImpl(val context: Context) : PermissionStatus
