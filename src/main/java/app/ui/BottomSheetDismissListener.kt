/*
 * Removes the layout listener from the sheet container's view tree when the dialog is dismissed,
 * so it no longer resizes the container; a null container makes this do nothing.
 */
package app.ui

import android.content.DialogInterface
import android.view.ViewGroup

class BottomSheetDismissListener(
    private val container: ViewGroup?,
    private val globalLayoutListener: BottomSheetLayoutListener
): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        container?.let { view ->
            view.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }

}
