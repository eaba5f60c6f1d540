/*
 * Routes a focus change by kind: kind 0 recomputes a MessageComposer's state and pushes it back,
 * and any other kind updates a MessageComposerView. Neither branch reads view1 or hasFocus.
 */
package app.ui.listeners

import android.view.View
import zendesk.ui.android.conversation.composer.MessageComposerView

/**
 * Focus listener which dispatches to one of several targets, chosen by [kind].
 */
class ViewFocusDispatcher(val kind: Int, val target: Any) :
  View.OnFocusChangeListener {

  override fun onFocusChange(
    view1: View?,
    hasFocus: Boolean
  ) {

    when (kind) {
      0 -> {
        val presenter = target as MessageComposer
        val value = presenter.computeState()
        presenter.updateState(value)
      }
      else -> {
        val view = target as MessageComposerView
        // Same check as ComposerFocusDispatcher kind 2, with c and a swapped.
        if (view.c.hasFocus()) {
          view.b(true)
        } else if (!view.a.hasFocus()) {
          if (view.c.text.isNullOrBlank()) {
            view.b(false)
          }
        }
      }
    }
  }
}
