package com.talvario.sdk.clog

/**
 * The format of the device log files: plain text lines, or JSON entries.
 */
enum class LogFormat {
    RAW,
    JSON
}
