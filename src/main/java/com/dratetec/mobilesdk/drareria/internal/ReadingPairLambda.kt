/*
 * Combines a session info and a readings set into one Pair, unchanged.
 */
package com.dratetec.mobilesdk.drareria.internal

import drareria.SessionInfo

internal class ReadingPairLambda {
    suspend operator fun invoke(reading: SessionInfo, readings: Set<*>): Pair<SessionInfo, Set<*>> = reading to readings
}
