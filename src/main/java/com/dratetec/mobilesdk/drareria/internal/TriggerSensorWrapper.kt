/*
 * Forwards each list of trigger files to the owner's uploadFiles and waits for that call to
 * return.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TickFilesUploaderImpl
import java.io.File

class TriggerSensorWrapper(val owner: TickFilesUploaderImpl) {
    suspend operator fun invoke(trigger: List<File>) {
        owner.uploadFiles(trigger)
    }
}
