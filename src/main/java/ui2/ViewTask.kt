/*
 * Runs one of two view updates chosen by kind. Kind 0 applies the stored argument to a side
 * sheet's view, and any other kind uses argument as a color to tint a button icon.
 */
package ui2

import android.graphics.BlendModeColorFilter
import android.view.View

import androidx.core.graphics.BlendModeCompat

import com.google.android.material.sidesheet.SideSheetBehavior

import graphics.BlendModeMapper

import zendesk.ui.android.common.button.ButtonView

class ViewTask(
    private val argument: Int,
    private val kind: Int,
    private val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            KIND_VIEW_BEHAVIOR_TASK -> { // kind == KIND_VIEW_BEHAVIOR_TASK
                val behavior = target as SideSheetBehavior<*>
                val viewRef = behavior.p
                val view = viewRef.get() as View?
                if (view != null) {
                    // Skipped when the referenced view is gone; otherwise z receives argument and
                    // false.
                    behavior.z(view, argument, false)
                }
            }
            else -> {
                val button = target as ButtonView
                val icon = button.t
                // Tints the icon with the argument color; no filter when the blend mode is unavailable
                val mode = BlendModeMapper.toBlendMode(BlendModeCompat.SRC_ATOP)
                icon.colorFilter = if (mode != null) BlendModeColorFilter(argument, mode) else null
            }
        }
    }

    companion object {
        /**
         * This is the only value checked, so every other kind takes the tint branch.
         */
        const val KIND_VIEW_BEHAVIOR_TASK = 0
    }
}
