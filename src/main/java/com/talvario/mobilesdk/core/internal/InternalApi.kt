package com.talvario.mobilesdk.core.internal

/**
 * Annotation applied to APIs that are strictly for internal use.
 */
@MustBeDocumented
public annotation class InternalApi
