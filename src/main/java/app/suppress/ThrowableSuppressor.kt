/*
 * Marks one throwable as suppressed by another through reflection.
 * Throwable.addSuppressed(Throwable) is looked up once, and each call does nothing if it was not
 * found.
 */
package app.suppress

import java.lang.reflect.Method

open class ThrowableSuppressor {
    object SuppressMethodLookup {
        /**
         * Null when no public addSuppressed taking exactly one Throwable exists.
         */
        val addSuppressedMethod: Method? = run {
            val methods = Throwable::class.java.methods
            val addSuppressed = methods.firstOrNull { method ->
                method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
            }
            methods.firstOrNull { method -> method.name == "getSuppressed" }
            addSuppressed
        }
    }

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // Throwable rejects self-suppression, so passing one object twice surfaces as
        // InvocationTargetException.
        SuppressMethodLookup.addSuppressedMethod?.invoke(cause, exception)
    }
}
