package com.talvario.mobilesdk.zentetra.internal.datasources.car

/**
 * Whether this [CarConnectionType] means a car is connected, natively or by projection.
 */
@Suppress("KotlinRedundantDiagnosticSuppress")
public val CarConnectionType.isConnected: Boolean
    inline get() {
        // No else branch, so a new enum value fails compilation until it is classified here.
        return when (this) {
            CarConnectionType.Native, CarConnectionType.Projection -> true
            CarConnectionType.Disconnected, CarConnectionType.Unknown -> false
        }
    }
