/*
 * Applies a load result to its target at once, without animation; a SuccessResult goes to target.a
 * and an ErrorResult to target.c.
 */
package app.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * An [Transition] that immediately sets the result drawable onto the target.
 */
class DefaultTransition(
	private val target: TransitionTarget,
	private val result: ImageResult
) : Transition {

	override fun transform() {
		when (result) {
			is SuccessResult -> target.a(result.drawable)
			is ErrorResult -> target.c(result.drawable)
		}
	}

	class Factory : Transition.Factory {
		override fun create(target: TransitionTarget, result: ImageResult): Transition {
			return DefaultTransition(target, result)
		}

		/**
		 * Every Factory equals every other and hashes by its class, so any instance can stand in
		 * for another.
		 */
		override fun equals(other: Any?) = other is Factory

		override fun hashCode() = Factory::class.java.hashCode()
	}
}
