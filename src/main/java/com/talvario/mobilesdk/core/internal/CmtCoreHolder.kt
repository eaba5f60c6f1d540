package com.talvario.mobilesdk.core.internal

/**
 * Kotlin face of [CoreHolder]: the one place the initialised core is kept.
 */
object CmtCoreHolder {

    var instance: CoreComponent2?
        get() = CoreHolder.instance
        set(value) {
            CoreHolder.instance = value
        }

    fun requireCore(): CoreApi = CoreHolder.requireCore()
}
