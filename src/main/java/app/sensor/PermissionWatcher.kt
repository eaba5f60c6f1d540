package app.sensor

/** The engine's permission watcher (`TagListHandler`) under the name the phone-state monitor takes it by. */
typealias PermissionWatcher = TagListHandler
