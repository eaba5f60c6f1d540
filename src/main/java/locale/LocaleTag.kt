package locale

import java.util.Locale

/**
 * Wraps a [Locale] so that equality, hashing and the string form are based on its language tag.
 */
class LocaleTag(
  val locale: Locale
) {
  override fun equals(other: Any?): Boolean {
    if (other == null) {
      return false
    }

    if (other !is LocaleTag) {
      return false
    }

    if (this === other) {
      // shortcut
      return true
    }

    // Locales with the same language tag are equal even if other fields differ.
    if (locale.toLanguageTag() == other.locale.toLanguageTag()) {
      return true
    }

    return false
  }

  /**
   * Hashes the same tag that equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int {
    return locale.toLanguageTag().hashCode()
  }

  override fun toString(): String {
    return locale.toLanguageTag()
  }
}
