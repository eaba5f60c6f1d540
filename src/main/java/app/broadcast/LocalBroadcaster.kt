package app.broadcast

/** The engine's name for AndroidX's in-process broadcaster (registerReceiver, unregisterReceiver, sendBroadcast). */
typealias LocalBroadcaster = androidx.localbroadcastmanager.content.LocalBroadcastManager
