/*
 * Exposes the Android measurement system service as Kotlin suspend functions. FrameworkImpl gets
 * the MeasurementManager once, when it is constructed. Each platform call inside it suspends with
 * suspendCancellableCoroutine and passes the continuation as an OutcomeReceiver, so the coroutine
 * resumes with the service's result or exception. Each call creates a new MeasurementExecutor.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent

import adservices.WebTriggerSupport

import androidx.core.os.asOutcomeReceiver

import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementApi {

    @SuppressLint("NewApi", "ClassVerificationFailure")
    class FrameworkImpl(context: Context) : MeasurementApi() {

        @JvmField
        val mMeasurementManager: MeasurementManager =
            context.getSystemService(MeasurementManager::class.java)

        suspend fun registerWebSource(deleteBeforeStatement: DeleteBeforeStatement) {
            suspendCancellableCoroutine<Unit> {
                WebSourceSupport.prepare()
                throw NullPointerException()
            }
        }

        /**
         * Resumes with the Int that getMeasurementApiStatus delivers. An error from the service
         * resumes the coroutine by throwing.
         */
        suspend fun getMeasurementStatus(): Int {
            return suspendCancellableCoroutine { continuation ->
                mMeasurementManager.getMeasurementApiStatus(MeasurementExecutor(), continuation.asOutcomeReceiver())
            }
        }

        /**
         * inputEvent may be null; the same attribution source URI is passed through unchanged.
         */
        suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            suspendCancellableCoroutine<Any> { continuation ->
                mMeasurementManager.registerSource(attributionSource, inputEvent, MeasurementExecutor(), continuation.asOutcomeReceiver())
            }
        }

        /**
         * Suspends until the service reports that the trigger registration succeeded or failed.
         */
        suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> { continuation ->
                mMeasurementManager.registerTrigger(trigger, MeasurementExecutor(), continuation.asOutcomeReceiver())
            }
        }

        suspend fun registerWebTrigger(statement: WebTriggerStatement) {
            suspendCancellableCoroutine<Unit> {
                WebTriggerSupport.prepare()
                throw NullPointerException()
            }
        }

        suspend fun deleteRegistrations(deleteAllStatement: DeleteAllStatement) {
            suspendCancellableCoroutine<Unit> {
                DeletionSupport.prepare()
                throw NullPointerException()
            }
        }
    }
}
