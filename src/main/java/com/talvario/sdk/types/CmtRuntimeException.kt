package com.talvario.sdk.types

/**
 * An SDK error the caller is not expected to recover from.
 */
class CmtRuntimeException(message: String) : RuntimeException(message)
