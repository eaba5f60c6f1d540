package app.ui

import android.view.View
import androidx.core.view.a_2
import accessibility.NodeInfo

class AccessibilityHintDelegate(private val label: String) : a_2() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: NodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Any hint set during the super call is cleared before the click label is added.
        info.setHintText(null)
        // 16 is the click action id; the label describes what a click does
        info.addAction(NodeInfo.Action(16, label))
    }
}
