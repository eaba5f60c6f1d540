/*
 * Carries the descriptive fields of one analytics event, some of them nullable, with equality and
 * hashing over every field and a text form that hides most of the session id.
 */
package app.analytics3

import kotlinx.serialization.Serializable

@Serializable
class AnalyticsEventProperties(
  val category: String,
  val action: String,
  val label: String,
  val value: String?,
  @Transient val sessionId: String?,
  val selections: List<String>?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AnalyticsEventProperties) return false

    if (category != other.category) return false
    if (action != other.action) return false
    if (label != other.label) return false
    if (value != other.value) return false
    if (selections != other.selections) return false
    if (sessionId != other.sessionId) return false

    return true
  }

  /**
   * Folds all six fields with the usual multiplier of 31, in the same order equals checks them; a
   * null field adds 0 before the next multiply.
   */
  override fun hashCode(): Int {
    var result = category.hashCode()
    result = 31 * result + action.hashCode()
    result = 31 * result + label.hashCode()
    result = 31 * result + (value?.hashCode() ?: 0)
    result = 31 * result + (selections?.hashCode() ?: 0)
    result = 31 * result + (sessionId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // Only the first character of sessionId is printed, then ****: "abc123" becomes "a****", while
    // a null or empty id prints "null****".
    return "AnalyticsEventProperties(category=$category, action=$action, label=$label, value=$value, selestions =$selections, " +
      "sessionId=${sessionId?.firstOrNull()}****)"
  }
}
