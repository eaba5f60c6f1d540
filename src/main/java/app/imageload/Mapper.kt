package app.imageload

import coil.request.Options

/** Maps [T] to a new typed value [V]. */
fun interface Mapper<T : Any, V : Any> {

    /**
     * Transform [data]. This function can return null to indicate that it does not know how
     * to transform [data].
     */
    fun map(data: T, options: Options): V?
}
