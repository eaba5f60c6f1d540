/*
 * Contract for building a DrareRiaController sink and a session listener from their collaborators.
 */
package app.sensor

import drareria.DrareRiaController

interface SessionFactory9 {

    fun createSink(uploadCoordinator: UploadCoordinator): DrareRiaController

    fun createSession(recordingController: RecordingController): SessionListener
}
