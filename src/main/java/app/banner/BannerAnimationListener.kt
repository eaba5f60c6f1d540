/*
 * When an animator finishes, invokes the function held in banner.q.b, then hides the banner with
 * visibility 8 (View.GONE).
 */
package app.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import zendesk.ui.android.common.buttonbanner.ButtonBannerView

class BannerAnimationListener(val banner: ButtonBannerView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (banner.q.b as Function0<*>).invoke()
        banner.setVisibility(8)
    }
}
