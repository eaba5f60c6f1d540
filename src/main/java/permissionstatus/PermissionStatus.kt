package permissionstatus

/** The app's permission status, bound on the singleton component (id 70); no caller reads a member yet. */
interface PermissionStatus
