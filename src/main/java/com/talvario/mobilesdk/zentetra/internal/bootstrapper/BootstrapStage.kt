/*
 * Lists the bootstrap stages; declaration order fixes each ordinal, None first, Detecting last.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

enum class BootstrapStage {
    None,
    InitWait,
    BatteryCheck,
    PermissionCheck,
    LocationCheck,
    Detecting
}
