package app.apptimize

import com.apptimize.ApptimizeVar

/**
 * Reads remote configurable values from apptimize. The default value is an empty string; the value is read when load is called.
 */
class ApptimizeVariable(private val key: String) : ApptimizeValue {
    private val defaultValue = ""
    /**
     * Stays unset until load is called; before that, getValue throws IllegalStateException.
     */
    private lateinit var value: Any

    /**
     * Creates the apptimize variable with a default value. Returns the current object so that it can be used in a chain.
     */
    fun load(): ApptimizeVariable {
        // Falls back to the empty default when apptimize has no value for the key.
        value = ApptimizeVar.createString(key, defaultValue).value()
        return this
    }

    /**
     * Returns the value of the remote configurable feature.
     */
    override fun getValue(): Any {
        return if (::value.isInitialized) value else throw IllegalStateException("Register variable before accessing")
    }
}
