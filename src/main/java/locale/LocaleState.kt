package locale

import android.os.LocaleList
import com.talvario.mobilesdk.zentetra.internal.statemachine.c_2

/**
 * Mutable locale state shared through [LocaleStateHolder].
 */
class LocaleState {
  /**
   * Null until assigned; every caller shares this one instance through LocaleStateHolder.
   */
  var localeList: LocaleList? = null
  var localeCallback: Bootstrapper? = null
  val stateMachine: c_2 = c_2()
}
