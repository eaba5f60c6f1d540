package com.talvario.sdk

/**
 * The connection to the vehicle tag.
 */
enum class TagConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
