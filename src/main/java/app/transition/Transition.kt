package app.transition

import coil.request.ImageResult

interface Transition {

	/** Transition the result drawable into the target. */
	fun transform()

	/**
	 * Creates the transition for one target and its finished result.
	 */
	interface Factory {

		fun create(target: TransitionTarget, result: ImageResult): Transition

		companion object {

			/** Creates a [DefaultTransition]. */
			@JvmField
			val DEFAULT: Factory = DefaultTransition.Factory()
		}
	}
}
