package permission

/** The runtime permission check under the name this package's callers import: [permissions.PermissionChecker]. */
typealias PermissionChecker = permissions.PermissionChecker
