package tallalin

import kotlinx.coroutines.flow.u_2

interface StateWatcher{

  /**
   * The element type is nullable, so collectors must handle a null StateInfo.
   */
  fun observeState(): u_2<StateInfo?>

  fun reset()

}
