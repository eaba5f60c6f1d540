/*
 * Acts as both a Guava Function and an OkHttp logger. log drops every message, and apply casts its
 * input to Element, failing on null or any other type. concat joins two strings through a
 * StringBuilder.
 */
package logging

import com.google.common.base.Function
import okhttp3.logging.HttpLoggingInterceptor
import v1.Element

@Suppress("ClassNaming")
class LogInterceptor : Function<Any?, Element>, HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        // The message is discarded; nothing is written.
    }

    override fun apply(input: Any?): Element = input as Element

    companion object {
        @JvmStatic
        fun concat(first: String, second: String): String {
            return StringBuilder(first).append(second).toString()
        }
    }
}
