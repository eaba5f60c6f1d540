package com.talvario.mobilesdk.zentetra.internal.datasources.car

import kotlinx.coroutines.flow.SharedFlow

/**
 * Exposes the connection type reported by the car connection.
 */
public interface CarConnectionWrapper {

    /**
     * Raw integer codes, not CarConnectionType; the reporter names 0, 1 and 2.
     */
    public val connectionType: SharedFlow<Int>
}
