/*
 * Resizes the bottom sheet container when the visible window height changes, to that height times
 * ratio and to full width capped at maxWidth.
 */
package app.ui

import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

class BottomSheetLayoutListener(
    private val container: ViewGroup?,
    private val previousHeight: Ref.IntRef,
    private val ratio: Double,
    private val maxWidth: Int
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        container?.rootView?.getWindowVisibleDisplayFrame(r)
        val currentHeight = r.bottom - r.top
        // Setting layoutParams triggers another layout pass; this check stops the listener from
        // reapplying the same size on each pass.
        if (currentHeight != previousHeight.element) {
            previousHeight.element = currentHeight
            // For example, 2000 px visible at ratio 0.9 gives height 1800; a 1500 px wide frame
            // with maxWidth 1280 gets width 1280.
            container?.let { view ->
                view.layoutParams.also { layout ->
                    layout.height = (currentHeight * ratio).toInt()
                    layout.width = if (r.width() > maxWidth) maxWidth else MATCH_PARENT
                    view.layoutParams = layout
                }
            }
        }
    }
}
