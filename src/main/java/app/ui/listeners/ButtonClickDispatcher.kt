/*
 * Routes a click to one of several targets: kind picks the branch in onClick, and target is cast
 * to the type that branch expects. A mismatched pair throws ClassCastException on the first click.
 * Branches invoke stored functions, pass Unit to a SendChannel, hand the activity and clicked view
 * to optOut, or step a carousel one item back or forward. Any kind outside 0 to 9 reaches the else
 * branch.
 */
package app.ui.listeners

import android.view.View
import com.talvario.realtimealert.core.alert.ui.JalsaVioAnnouncementActivity
import zendesk.ui.android.R
import zendesk.ui.android.common.buttonbanner.ButtonBannerView
import zendesk.ui.android.common.loadmore.LoadMoreView
import zendesk.ui.android.conversation.articleviewer.articleattachmentcarousel.ArticleAttachmentCarouselCellView
import zendesk.ui.android.conversation.articleviewer.articleheader.ArticleHeaderState
import zendesk.ui.android.conversation.articleviewer.articleheader.ArticleHeaderView
import zendesk.ui.android.conversation.conversationextension.conversationextensionheader.ConversationExtensionHeaderState
import zendesk.ui.android.conversation.conversationextension.conversationextensionheader.ConversationExtensionHeaderView

/**
 * Click listener which dispatches to one of several targets, chosen by [kind].
 */
class ButtonClickDispatcher(val kind: Int, val target: Any) :
  View.OnClickListener {

  /**
   * The clicked view v is read only by kind 7.
   */
  override fun onClick(v: View?) {

    when (kind) {
      0 -> {
        val presenter = target as ComposerPresenter
        presenter.toggle()
      }
      1 -> {
        val view = target as ButtonBannerView
        view.q.b.invoke()
        view.j()
      }
      2 -> {
        val view = target as LoadMoreView
        view.e.a.invoke()
      }
      3 -> {
        val h = target as ArticleHeaderView
        h.x.a.invoke(ArticleHeaderState.ButtonName.SHARE)
      }
      4 -> {
        val h1 = target as ConversationExtensionHeaderView
        h1.v.a.invoke(ConversationExtensionHeaderState.ButtonName.CLOSE)
      }
      5 -> {
        val h1 = target as zendesk.ui.android.conversations.cell.a_2
        h1.h.invoke()
      }
      6 -> {
        val channel = target as kotlinx.coroutines.channels.SendChannel
        channel.b(Unit)
      }
      7 -> {
        val h = target as JalsaVioAnnouncementActivity
        JalsaVioAnnouncementActivity.optOut(h, v)
      }
      8 -> {
        val h1 = target as ArticleAttachmentCarouselCellView
        val index1 = h1.h.findFirstCompletelyVisibleItemPosition()
        val index2 = h1.h.findFirstVisibleItemPosition()
        // If the first visible item is also fully visible, the target is the one before it;
        // otherwise it is the partly shown item. So first visible 3 with fully visible 4 targets
        // 3, and both at 4 also targets 3. A negative target is still stored, but no scroll
        // starts.
        if (index2 == index1) {
          val base = index1 - 1
          h1.i.targetPosition = base
          if (base >= 0) {
            h1.h.startSmoothScroll(h1.i)
          }
        } else {
          val base = index2
          h1.i.targetPosition = base
          if (base >= 0) {
            h1.h.startSmoothScroll(h1.i)
          }
        }
      }
      9 -> {
        val h1 = target as zendesk.ui.android.conversation.carousel.e_2
        val index1 = h1.i.findLastCompletelyVisibleItemPosition()
        val index2 = h1.i.findLastVisibleItemPosition()
        // Mirrors kind 8 going forward: both at 4 targets 5, and scrolling starts only when the
        // target is below the size of h1.h.a.
        if (index2 == index1) {
          val limit = index1 + 1
          h1.j.targetPosition = limit
          if (limit < h1.h.a.size) {
            h1.i.startSmoothScroll(h1.j)
          }
        } else {
          val limit = index2
          h1.j.targetPosition = limit
          if (limit < h1.h.a.size) {
            h1.i.startSmoothScroll(h1.j)
          }
        }
      }
      else -> {
        val h2 = target as zendesk.ui.android.conversation.composer.b
        val max2 = h2.a
        max2?.invoke(R.id.zuia_message_input_send)
      }
    }
  }
}
