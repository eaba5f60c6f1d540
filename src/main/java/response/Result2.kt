/*
 * Two-case result: Success wraps non-null data and Failure the raw response. Nothing in the unused
 * slot lets either case fit any Result2 through covariance.
 */
package response

sealed interface Result2<out T, out U> {
    data class Success<T : Any>(val data: T) : Result2<T, Nothing>
    data class Failure<U : Any>(val rawResponse: U) : Result2<Nothing, U>
}
