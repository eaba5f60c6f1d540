package com.talvario.mobilesdk.fgs.internal

/**
 * Container class for static method calls and intent services instantiated by the Android OS out of our control
 */
object FgsComponentHolder {
    /**
     * Null until set. FgsService and FgsAccessor check or require it before reading any
     * dependency.
     */
    var component: FgsComponent? = null
}
