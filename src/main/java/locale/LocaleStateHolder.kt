package locale

/**
 * Holder for [LocaleState]
 */
object LocaleStateHolder {
  /**
   * Shared locale state.
   */
  val instance: LocaleState = LocaleState()
}
