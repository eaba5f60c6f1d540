/*
 * Forwards a BiConsumer call to one of four delegate kinds chosen by the kind code, casting the
 * delegate to the matching type. A mismatched delegate fails with ClassCastException only when
 * accept runs.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.MapPutAction
import java.util.StringJoiner
import java.util.function.BiConsumer
import java.util.function.Function

import org.apache.commons.io.function.IOBiConsumer
import org.apache.commons.io.function.IOStream
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableBiConsumer
import org.apache.commons.lang3.stream.LangCollectors

class BiConsumerAdapter(
    private val kind: Int, // 0 = MapPutAction, 1 = IOBiConsumer, 2 = FailableBiConsumer, else Function
    private val delegate: Any?
) : BiConsumer<Any?, Any?> {
    override fun accept(first: Any?, second: Any?) {
        // Any kind other than 0, 1 or 2 takes the Function branch, which also requires first to be
        // a StringJoiner.
        when (kind) {
            0 -> (delegate as MapPutAction).invoke(first, second)
            1 -> IOStream.l(delegate as IOBiConsumer<Any?, Any?>, first, second)
            2 -> Failable.o(delegate as FailableBiConsumer<Any?, Any?, Throwable>, first, second)
            else -> LangCollectors.a(delegate as Function<Any?, Any?>, first as StringJoiner, second)
        }
    }
}
