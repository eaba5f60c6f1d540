/*
 * Routes a click to the target chosen by kind, casting target to that branch's type, so kind and
 * target must agree. The secondary constructor fixes kind 3 for a plain callback. Branches clear
 * composer text, pass CLOSE or BACK to a header's function, run a callback, finish an activity, or
 * dismiss an announcement. Any other kind steps a carousel forward.
 */
package app.ui.listeners

import android.view.View
import com.talvario.realtimealert.core.alert.ui.JalsaVioAnnouncementActivity
import com.urbanairship.android.layout.ui.ModalActivity
import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity
import zendesk.ui.android.conversation.articleviewer.articleattachmentcarousel.ArticleAttachmentCarouselCellView
import zendesk.ui.android.conversation.articleviewer.articleheader.ArticleHeaderState
import zendesk.ui.android.conversation.articleviewer.articleheader.ArticleHeaderView
import zendesk.ui.android.conversation.conversationextension.conversationextensionheader.ConversationExtensionHeaderState
import zendesk.ui.android.conversation.conversationextension.conversationextensionheader.ConversationExtensionHeaderView

/**
 * Click listener which dispatches to one of several targets, chosen by [kind].
 */
class ViewClickDispatcher(val kind: Int, val target: Any) :
  View.OnClickListener {

  /**
   * Creates a dispatcher which invokes the given back button callback.
   */
  constructor(onBackButtonClicked: () -> Unit) : this(3, onBackButtonClicked)

  override fun onClick(v: View?) {

    when (kind) {
      0 -> {
        val composer = target as MessageComposer
        val textBox = composer.editText
        // A null editText makes the click do nothing, and refreshState runs only after the text is
        // cleared.
        if (textBox != null) {
          textBox.text?.clear()
          composer.refreshState()
        }
      }
      1 -> {
        val h1 = target as ArticleHeaderView
        h1.x.a.invoke(ArticleHeaderState.ButtonName.CLOSE)
      }
      2 -> {
        val h1 = target as ConversationExtensionHeaderView
        h1.v.a.invoke(ConversationExtensionHeaderState.ButtonName.BACK)
      }
      3 -> {
        val h1 = target as Function0<*>
        h1()
      }
      4 -> {
        val h1 = target as ModalActivity
        ModalActivity.o(h1)
        h1.finish()
      }
      5 -> {
        val h1 = target as FullscreenActivity
        ((h1.f).let {
          // A null f skips the d() call, but the activity is still finished.
          if (it == null) {
            null
          } else {
            it.d()
          }
        })
        h1.finish()
      }
      6 -> {
        val h1 = target as JalsaVioAnnouncementActivity
        JalsaVioAnnouncementActivity.dismiss(h1, v)
      }
      else -> {
        val h1 = target as ArticleAttachmentCarouselCellView
        val index1 = h1.h.findLastCompletelyVisibleItemPosition()
        val index2 = h1.h.findLastVisibleItemPosition()
        // If the last visible item is also fully visible, the target is the next one; otherwise it
        // is the partly shown one. So last visible 5 with fully visible 4 targets 5, and both at 5
        // targets 6, which scrolls only if 6 is below itemCount.
        if (index2 == index1) {
          val limit = index1 + 1
          h1.i.targetPosition = limit
          if (limit < h1.g.itemCount) {
            h1.h.startSmoothScroll(h1.i)
          }
        } else {
          val limit = index2
          h1.i.targetPosition = limit
          if (limit < h1.g.itemCount) {
            h1.h.startSmoothScroll(h1.i)
          }
        }
      }
    }
  }
}
