/*
 * Makes a BottomSheetDialog open expanded with clipped rounded corners and a size that follows the
 * visible window. A BottomSheetLayoutListener resizes the sheet container on layout changes, and a
 * dismiss listener removes it when the dialog closes.
 */
package app.ui

import android.app.Dialog
import android.content.res.Resources
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

object BottomSheetHelper {
    @JvmStatic
    fun Dialog.configureBottomSheet(ratio: Double) {
        if (this !is BottomSheetDialog) {
            throw IllegalStateException("Dialog must be a BottomSheetDialog.")
        }

        // 640 dp in pixels from the system density; at density 2.0 this is 1280 px.
        val maxWidth = (640 * Resources.getSystem().displayMetrics.density).toInt()
        val container = findViewById<ViewGroup>(R.id.design_bottom_sheet)
        // Shared box that lets the listener remember the last height between callbacks; it starts
        // at 0.
        val previousHeight = Ref.IntRef()
        val globalLayoutListener =
            BottomSheetLayoutListener(container, previousHeight, ratio, maxWidth)
        container?.let { view ->
            view.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
            view.clipToOutline = true
            view.outlineProvider = RoundedOutlineProvider(30)
        }

        behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
            isDraggable = true
        }

        setOnDismissListener(
            BottomSheetDismissListener(container, globalLayoutListener)
        )
    }
}
