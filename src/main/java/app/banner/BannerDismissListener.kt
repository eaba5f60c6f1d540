/*
 * Click listener that works like BannerActionListener, except that code 0 only calls j and runs no
 * q callback.
 */
package app.banner

import android.view.View
import zendesk.ui.android.common.buttonbanner.ButtonBannerView

class BannerDismissListener(private val banner: ButtonBannerView, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> banner.j()
            else -> {
                val animation = banner.q.b
                animation()
                banner.x.cancel()
                banner.j()
            }
        }
    }
}
