package app.trip.review

import androidx.annotation.StringRes
import app.res.StringResources

/**
 * Formatting string resources which include string args
 * and need to handle the case where an arg might be null or empty.
 */
fun StringResources.getFormattedString(@StringRes resId: Int, rawArg: String?, vararg formatArgs: Any): String {
  // A null rawArg and an empty one are handled alike.
  return if (rawArg.isNullOrEmpty()) {
    // Without rawArg, format with formatArgs only, then remove the leftover
    // placeholder together with its separator.
    val formattedString = if (formatArgs.isEmpty()) getString(resId) else getString(resId, *formatArgs)
    // Each pattern is removed in turn, so "Hi, %s" with no formatArgs becomes "Hi".
    separatorPatterns.fold(formattedString) { fullStr, pattern ->
      fullStr.replace(pattern, "")
    }
  } else {
    if (formatArgs.isEmpty()) {
      getString(resId, rawArg)
    } else {
      getString(resId, rawArg, *formatArgs)
    }
  }
}

/**
 * Only these two exact separator forms are removed. A placeholder placed any other way stays in
 * the output.
 */
val separatorPatterns = listOf(", %s", "%s, ")
