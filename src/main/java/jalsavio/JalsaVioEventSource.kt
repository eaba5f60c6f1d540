/*
 * Exposes a stream of JalsaVioEvent2 values in which null may be emitted.
 */
package jalsavio

import kotlinx.coroutines.flow.Flow

interface JalsaVioEventSource {

    val jalsaVioEvents: Flow<JalsaVioEvent2?>
}
