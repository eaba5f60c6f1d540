package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.internalcoreapi.internal.CmtSessionInfo

/**
 * a transformer interface to move models from an input interface/class to a standardized output.
 */
public interface ModelTransformer {
    /**
     * Accepts null input but must always return a non-null result.
     */
    public fun transform(sessionInfo: CmtSessionInfo?): CmtSessionInfo
}
