package app.view.cleanup

import android.view.View
import androidx.core.view.allViews
import com.talvario.dwdemo.R

/**
 * Runs the callbacks registered on this view and on each of its descendants, last registered first.
 */
fun View.runViewCallbacks() = allViews.forEach { view ->
    val holder = view.getCallbackHolder()
    // Runs backwards, so the last registered callback runs first. The list is not cleared, so
    // calling this again reruns every callback.
    for (i in holder.callbacks.indices.reversed()) {
        holder.callbacks[i].run()
    }
}

/**
 * On first use this creates an empty holder and stores it in the tag, so later calls on this view
 * return the same holder.
 */
fun View.getCallbackHolder(): CallbackHolder =
    (getTag(R.id.tag_id_callback_holder) as CallbackHolder?) ?: CallbackHolder().also {
        setTag(R.id.tag_id_callback_holder, it)
    }
