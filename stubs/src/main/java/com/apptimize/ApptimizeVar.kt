// Stand-in for the Apptimize SDK's dynamic variables (com.apptimize.ApptimizeVar), which no
// registry serves. A variable holds its default unless a test sets an override.
package com.apptimize

class ApptimizeVar<T> private constructor(private val name: String, private val defaultValue: T) {
    @Suppress("UNCHECKED_CAST")
    fun value(): T = (overrides[name] as T?) ?: defaultValue

    companion object {
        /** Values set for variables by name (in place of the A/B service). */
        @JvmStatic val overrides: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()

        @JvmStatic fun createString(name: String, defaultValue: String): ApptimizeVar<String> =
            ApptimizeVar(name, defaultValue)
    }
}
