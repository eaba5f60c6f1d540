package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity a Compose context stands for, unwrapping context wrappers. */
tailrec fun Context.getActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> error("No activity behind $this")
}
