/*
 * Routes a focus change to the target chosen by kind, casting target to that branch's type. The
 * targets are a ComposerPresenter, a SendChannel given hasFocus, a MessageComposerView, or, for
 * any other kind, a q_2 form object.
 */
package app.ui.listeners

import android.view.View
import zendesk.ui.android.conversation.composer.MessageComposerView

/**
 * Focus listener which dispatches to one of several targets, chosen by [kind].
 */
class ComposerFocusDispatcher(val kind: Int, val target: Any) :
  View.OnFocusChangeListener {

  override fun onFocusChange(view: View?, hasFocus: Boolean) {

    when (kind) {
      0 -> {
        val presenter = target as ComposerPresenter
        // focused is set before refreshState so the refresh sees the new value. Losing focus also
        // deactivates the presenter and sets stale to false.
        presenter.focused = hasFocus
        presenter.refreshState()
        if (!hasFocus) {
          presenter.setActive(false)
          presenter.stale = false
        }
      }
      1 -> {
        val channel = target as kotlinx.coroutines.channels.SendChannel
        channel.b(hasFocus)
      }
      2 -> {
        val view2 = target as MessageComposerView
        if (view2.a.hasFocus()) {
          view2.b(true)
        } else if (!view2.c.hasFocus()) {
          if (view2.c.text.isNullOrBlank()) {
            view2.b(false)
          }
        }
      }
      else -> {
        val h = target as zendesk.ui.android.conversation.form.q_2
        h.i(h.e.b(), true)
        zendesk.ui.android.conversation.form.q_2.f(h)
      }
    }
  }
}
