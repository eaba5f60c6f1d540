/*
 * Watches the decor view for a SplashScreenView being added; when one appears it computes system
 * window insets for the root view, then clears the decor view's hierarchy listener so the check
 * runs once. Views of other types are ignored and leave the listener in place.
 */
package app.splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.talvario.dwdemo.ui.MainActivity

class SplashHierarchyListener(val controller: SplashController, val activity: MainActivity) :
        ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is SplashScreenView) {
            val windowInsets: WindowInsets = WindowInsets.Builder().build()
            // Starts as the widest possible rect and receives the local insets from the call.
            val insetsRect =
                Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            // Reference comparison: true only when the call returns the same WindowInsets object
            // it was given.
            if (windowInsets === child.rootView.computeSystemWindowInsets(windowInsets, insetsRect)) {
                if (!insetsRect.isEmpty) {
                    // The computed insets are not applied.
                }
            }
            // Do not track hierarchy anymore.
            (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}
