package app.sensor

/** The engine's core utilities, named by their log tag (`SystemServiceProvider`); written from that caller. */
object CoreUtils {
    /** A String field's outlined hashCode step (written from its caller, `GeofenceConfiguration`). */
    fun combineStringHash(hash: Int, value: String): Int = (hash + value.hashCode()) * 31
}
