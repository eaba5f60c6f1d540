package com.talvario.sdk.bluetooth

/**
 * Which Bluetooth scanner found a tag: the legacy scan service (BT4), the BT8 scanner, or the
 * mock adapter of test runs.
 */
enum class BtScanVersion {
    BT4,
    BT8,
    MOCK,
}
