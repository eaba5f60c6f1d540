package res

import android.util.TypedValue

/** The per-thread TypedValue that resource readers reuse (written from its caller, `RequestUtils.getFloatResource`). */
object TypedValueCache {
    val tempValue = ThreadLocal<TypedValue>()
}
