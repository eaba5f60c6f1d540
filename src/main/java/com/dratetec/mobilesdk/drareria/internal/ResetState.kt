package com.dratetec.mobilesdk.drareria.internal

/** The marker `ResetFilter` emits for each data item (written from that caller, its one value). */
enum class ResetState {
    DATA_RESET,
}
