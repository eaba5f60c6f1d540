package com.talvario.sdk.bluetooth

/**
 * The kinds of message exchanged with the mock Bluetooth host, by their "type" string.
 */
enum class BtMessageType(val value: String) {
    BEACON("beacon"),
    CONNECT("connect"),
    DISCOVER("discover"),
    KEEPALIVE("keepalive"),
    DISCONNECT("disconnect"),
    INDICATE_DONE("indicate_done"),
    READ("read"),
    WRITE("write"),
    COMMAND("command");

    companion object {
        /** The type named [value]; an unknown name is an error. */
        @JvmStatic
        fun getTypeFromString(value: String?): BtMessageType =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown BT message type: $value")
    }
}
