/*
 * Turns an image load result into a change on a target: the Factory picks a crossfade only for
 * successful loads not served from the memory cache, and otherwise uses DefaultTransition. The
 * crossfade builds one animation object from the target's current drawable, the result drawable,
 * the request scale and the settings, then hands it to the target through the success or error
 * path.
 */
package app.transition

import coil.decode.DataSource
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

import i2.a_2

/**
 * An [Transition] that transitions between the 'current' and result drawable with a crossfade animation.
 */
class CrossfadeTransition(
	private val target: TransitionTarget,
	private val result: ImageResult,
	private val durationMillis: Int,
	private val preferExactIntrinsicSize: Boolean
) : Transition {

	/**
	 * A duration of zero or less throws IllegalArgumentException at construction.
	 */
	init {
		require(durationMillis > 0) { "durationMillis must be > 0." }
	}

	override fun transform() {
		val drawable = target.getDrawable()
		val resultDrawable = result.drawable
		val scale = result.request.scale
		// The fifth argument is false only for a SuccessResult whose placeholder was cached; an
		// ErrorResult always passes true.
		val animation = a_2(
			drawable, resultDrawable, scale,
			durationMillis,
			result !is SuccessResult || !result.isPlaceholderCached,
			preferExactIntrinsicSize
		)

		when (result) {
			is SuccessResult -> {
				target.a(animation)
			}
			is ErrorResult -> {
				target.c(animation)
			}
		}
	}


	class Factory @JvmOverloads constructor(
		private val durationMillis: Int = 100,
		private val preferExactIntrinsicSize: Boolean = false
	) : Transition.Factory {

		init {
			require(durationMillis > 0) { "durationMillis must be > 0." }
		}

		/**
		 * Errors and memory-cache hits get DefaultTransition, so cached images appear without a
		 * fade.
		 */
		override fun create(target: TransitionTarget, result: ImageResult): Transition {
			if (result !is SuccessResult) {
				return DefaultTransition(target, result)
			}
			if (result.dataSource == DataSource.MEMORY_CACHE) {
				return DefaultTransition(target, result)
			}
			return CrossfadeTransition(
				target, result, durationMillis, preferExactIntrinsicSize
			)
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Factory) return false

			if (durationMillis != other.durationMillis) return false
			if (preferExactIntrinsicSize != other.preferExactIntrinsicSize) {
				return false
			}
			return true
		}

		/**
		 * With the defaults, 100 and false, this gives 31 * 100 + 1237 = 4337.
		 */
		override fun hashCode(): Int {
			var result = durationMillis
			result = 31 * result + preferExactIntrinsicSize.hashCode()
			return result
		}
	}
}
