package app.trip.review

import androidx.annotation.StringRes
import resources.ResourceProvider

/**
 * Formatting string resources which include string args
 * and need to handle the case where an arg might be null or empty.
 */
fun ResourceProvider.getFormattedString(@StringRes resId: Int, rawArg: String?, vararg formatArgs: Any): String {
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

/**
 * The string without a value for [rawArg]: when it is null or empty, each of [placeholderPatterns]
 * is removed from the unformatted text, so the caller can format the rest.
 */
fun ResourceProvider.getStringWithoutPlaceholders(@StringRes resId: Int, rawArg: String?, placeholderPatterns: List<String>): String =
  if (rawArg.isNullOrEmpty()) placeholderPatterns.fold(getString(resId)) { fullStr, pattern -> fullStr.replace(pattern, "") }
  else getString(resId, rawArg)
