/*
 * Click listener bound to one banner and an action code: code 0 calls q.a and then j, and any
 * other code calls q.b, cancels x and then calls j.
 */
package app.banner

import android.view.View
import zendesk.ui.android.common.buttonbanner.ButtonBannerView

class BannerActionListener(private val banner: ButtonBannerView, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val animation = banner.q.a
                animation()
                banner.j()
            }

            else -> {
                val animation = banner.q.b
                animation()
                // Only the non-zero branch cancels x, so for example 1 or -1 also reaches this
                // step.
                banner.x.cancel()
                banner.j()
            }
        }
    }
}
