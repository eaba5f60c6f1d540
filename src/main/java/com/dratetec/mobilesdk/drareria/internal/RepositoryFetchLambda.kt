/*
 * Waits on the repository's awaitRunner and returns the errors of its result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitAwaitSensorRecorder

class RepositoryFetchLambda(private val repository: InitAwaitSensorRecorder) {
    suspend operator fun invoke() =
        repository.awaitRunner().errors
}
