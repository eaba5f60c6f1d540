/*
 * Feeds each command from pabloRecordCommands into one PabloEventSink built from the controller,
 * the output channel and the recorder's log, and suspends until the flow ends.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import app.sensor.PabloEventSink
import app.sensor.PabloRecorder
import app.sensor.SensorFlowController

suspend fun collectPabloEvents(controller: SensorFlowController,
                               pabloRecordCommands: Flow<Any?>,
                               channel: SendChannel<Any?>, recorder: PabloRecorder
                        ) {
    pabloRecordCommands.collect(PabloEventSink(controller, channel, recorder.log))
}
