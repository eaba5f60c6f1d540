package app.transition

import android.graphics.drawable.Drawable

import l2.b

/**
 * CrossfadeTransition reads getDrawable as its starting drawable, which may be null.
 */
interface TransitionTarget : b {
	/** Get the drawable for this target. */
	fun getDrawable(): Drawable?

}
