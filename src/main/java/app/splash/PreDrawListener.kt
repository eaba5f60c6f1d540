/*
 * Cancels each draw pass while readiness reports true, then unregisters itself on the first pass
 * where it reports false.
 */
package app.splash

import android.view.View
import android.view.ViewTreeObserver

class PreDrawListener(val controller: SplashController, val view: View) :
        ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (controller.readiness.isReady()) {
            // Hold back drawing while the condition holds.
            return false
        } else {
            // After removal, readiness is no longer checked on later frames.
            view.viewTreeObserver.removeOnPreDrawListener(this)
            return true
        }
    }
}
