package com.talvario.mobilesdk.core.internal

/**
 * Throwable that wraps the cause of an initialization failure.
 */
internal class WrappedInitException(cause: Throwable) : Throwable(cause)
