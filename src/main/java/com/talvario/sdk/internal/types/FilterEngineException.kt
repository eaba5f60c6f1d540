package com.talvario.sdk.internal.types

/**
 * A failure of the sensor engine's native side (a tuple or record it refused).
 */
class FilterEngineException(cause: Throwable) : RuntimeException(cause)
