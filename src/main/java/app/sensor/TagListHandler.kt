/*
 * Suspending callback that receives a list of string tags, usable as a lambda.
 */
package app.sensor

fun interface TagListHandler {
    suspend fun handle(list: List<String>)
}
