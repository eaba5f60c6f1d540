package app.sensor

/** The permission waiter (handle suspends until the listed permissions are granted) under the name its users cast to. */
typealias PermissionOnlyPermissionWatcher = TagListHandler
