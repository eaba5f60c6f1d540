/*
 * Applies window insets as view padding for each requested side: status bar height on top,
 * keyboard or system bar height at the bottom, and one symmetric value on both horizontal sides.
 * Other padding is kept, and the insets are returned without consuming any of them.
 */
package app.ui

import android.view.View
import android.view.View.OnApplyWindowInsetsListener
import android.view.WindowInsets
import kotlin.math.max
import zendesk.core.ui.android.internal.xml.InsetType

class InsetsPaddingListener(
    val insetTypes: Array<InsetType>
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val isKeyboardVisible = insets.isVisible(WindowInsets.Type.ime())
        for (insetType in insetTypes) {
            when (insetType) {
                InsetType.TOP -> {
                    // This overwrites any top padding the view had before, rather than adding to
                    // it.
                    view.setPadding(
                        /* left = */ view.paddingLeft,
                        /* top = */
                        insets.getInsets(WindowInsets.Type.statusBars()).top,
                        /* right = */ view.paddingRight,
                        /* bottom = */ view.paddingBottom
                    )
                }
                InsetType.BOTTOM -> {
                    // While the keyboard is visible its inset is used instead of the system bar
                    // inset, so content sits above the keyboard.
                    val bottomInsets = if (isKeyboardVisible) {
                        insets.getInsets(WindowInsets.Type.ime())
                    } else {
                        insets.getInsets(WindowInsets.Type.systemBars())
                    }
                    view.setPadding(
                        /* left = */ view.paddingLeft,
                        /* top = */ view.paddingTop,
                        /* right = */ view.paddingRight,
                        /* bottom = */ bottomInsets.bottom
                    )
                }
                InsetType.HORIZONTAL -> {
                    val systemBarsInsets = insets.getInsets(WindowInsets.Type.systemBars())
                    val displayCutoutInsets = insets.getInsets(WindowInsets.Type.displayCutout())
                    // Largest of the four side insets, used for both sides so content stays
                    // centered; for example, system bars left 0 right 48 and cutout left 80 right
                    // 0 give 80 on each side.
                    val right = max(
                        a = systemBarsInsets.right,
                        b = max(
                            a = displayCutoutInsets.right,
                            b = max(
                                a = systemBarsInsets.left,
                                b = displayCutoutInsets.left
                            )
                        )
                    )
                    val left = right
                    // Start and end get the same value, so layout direction does not change the
                    // result.
                    view.setPaddingRelative(
                        /* start = */ left,
                        /* top = */ view.paddingTop,
                        /* end = */ right,
                        /* bottom = */ view.paddingBottom
                    )
                }
                else -> {}
            }
        }
        return insets
    }
}
