/*
 * Lists three choices: connect now, delay connecting, or not connect.
 */
package com.talvario.sdk

enum class DelayStatus {
    CONNECT_NOW,
    DELAY_CONNECTION,
    DO_NOT_CONNECT
}
