/*
 * Contract pairing a shared stream of Boolean state with a reset call.
 */
package tallalin

import kotlinx.coroutines.flow.SharedFlow

interface StateWatcher{

  fun observeState(): SharedFlow<Boolean>

  fun reset()

}
