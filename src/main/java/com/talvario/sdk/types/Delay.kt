package com.talvario.sdk.types

/**
 * Whether a server pull may wait for its regular time (NORMAL) or runs at once (FORCED).
 */
enum class Delay {
    NORMAL,
    FORCED,
}
