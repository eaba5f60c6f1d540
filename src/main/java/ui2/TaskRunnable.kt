/*
 * Packs many unrelated deferred actions into one Runnable. The constructor fixes an integer kind
 * and a target object, and run() switches on kind, casts target to the type that branch expects,
 * and calls into it. The only thing shared across instances is the lazily created main-thread
 * handler, which kind 15 uses for retries. The caller must pair each kind with a matching target,
 * because a mismatch throws ClassCastException when run() executes, not at construction. Kinds 0
 * to 25 have their own branches, and every other value falls through to the soft-keyboard branch.
 */
package ui2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.media3.exoplayer.T_2
import androidx.media3.exoplayer.source.k_2

import com.airbnb.lottie.LottieDrawable
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFg1mSDK
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerImpl
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.installations.FirebaseInstallationsException
import com.google.firebase.installations.local.PersistedInstallation
import com.google.firebase.messaging.FirebaseMessaging
import com.urbanairship.iam.adapter.html.HtmlActivity
import com.urbanairship.job.SchedulerException
import com.urbanairship.permission.`PermissionsManagerKt$requestPermissionFlow$1$a`

import controls.StateController

import drawable.LoadingDrawable

import locking.ProcessLock

import metadata.SessionMetadata

import scheduling.ScheduledTask

import java.io.IOException
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

import org.apache.commons.lang3.Functions

import zendesk.ui.android.common.connectionbanner.ConnectionBannerView
import zendesk.ui.android.conversation.articleviewer.articlecontent.ArticleContentView

/**
 * Both fields are read-only, so each call to run() repeats the same branch on the same target.
 */
class TaskRunnable(
    private val kind: Int,
    private val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { // keeps the side sheet settling until the drag helper is done
                val tracker = target as SideSheetBehavior<*>.c_2
                // b is cleared first, before either branch below can call back into the tracker.
                tracker.b = false
                val behavior = tracker.`this$0`
                val dragHelper = behavior.i
                // If the behavior's i exists and continueSettling reports more work, the tracker's
                // a is called again with its own a. Otherwise x is called only when h equals 2,
                // and any other h leaves the run doing nothing more.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.a(tracker.a)
                } else if (behavior.h == 2) {
                    behavior.x(tracker.a)
                }
            }
            1 -> {
                val controller = target as StateController
                controller.update(true)
            }
            2 -> {
                val layout = target as TextInputLayout
                layout.d.requestLayout()
            }
            3 -> {
                val indicator = target as ContentLoadingProgressBar
                ContentLoadingProgressBar.a(indicator)
            }
            4 -> {
                val dependency = target as T_2
                dependency.c()
            }
            5 -> {
                val bool = target as AtomicBoolean
                // This branch only ever sets the flag to true and never resets it.
                bool.set(true)
            }
            6 -> {
                val connection = target as k_2
                connection.x()
            }
            7 -> {
                val task = target as ScheduledTask
                ScheduledTask.execute(task)
            }
            8 -> {
                val aFg1mSDKArray = target as Array<AFg1mSDK>
                AFLogger.a(aFg1mSDKArray)
            }
            9 -> {
                val manager = target as DeviceEventsManagerImpl
                DeviceEventsManagerImpl.i(manager)
            }
            10 -> {
                val presenter = target as com.google.android.material.timepicker.c_2
                presenter.j()
            }
            11 -> {
                val messaging = target as FirebaseMessaging
                // g is called only when the check on f returns true; otherwise the run does
                // nothing.
                if (messaging.f.a()) {
                    messaging.g()
                }
            }
            12 -> {
                val activity = target as HtmlActivity
                activity.p(0L)
            }
            13 -> {
                val urbanRequest = target as `PermissionsManagerKt$requestPermissionFlow$1$a`
                val response = com.urbanairship.permission.d_2.a()
                urbanRequest.accept(response)
            }
            14 -> { // writes a snapshot of the pending keys, if any changed
                val writer = target as SessionMetadata.KeysWriter
                // queuedWrite is reset before the pending keys are read. A key marked after the
                // snapshot below therefore stays marked instead of being cleared unseen.
                writer.queuedWrite.set(null)
                var metricsMap: Map<*, *>? = null
                // The mark check, the copy and the unmark all happen under the writer lock, so no
                // other holder of that lock can slip in between them.
                synchronized(writer) {
                    if (writer.pendingKeys.isMarked) {
                        val reference = writer.pendingKeys.reference
                        synchronized(reference) {
                            // The values are copied under the map's own lock into a read-only map,
                            // so later edits to the live map never reach this snapshot.
                            metricsMap = Collections.unmodifiableMap(HashMap(reference.values))
                        }
                        // The same reference is kept but its mark is cleared, so a run with
                        // nothing newly marked finds no keys and writes nothing.
                        writer.pendingKeys.set(writer.pendingKeys.reference, false)
                    }
                }
                val snapshot = metricsMap
                // The store write happens outside both locks. When no keys were marked, the
                // snapshot stays null and no write is made.
                if (snapshot != null) {
                    with(writer.`this$0`) {
                        store.writeKeys(sessionId, snapshot, writer.isInternal)
                    }
                }
            }
            15 -> {
                val job = target as com.urbanairship.job.a_2
                // If c throws SchedulerException, the job's f is posted again on the main thread
                // after one second.
                try {
                    job.c()
                } catch (e: SchedulerException) {
                    val handler = retryHandler
                    val retry = job.f
                    // Removing any earlier post of the same runnable first keeps at most one retry
                    // queued. For example, three quick failures still leave a single retry, 1000
                    // ms after the last one.
                    handler.removeCallbacks(retry)
                    handler.postDelayed(retry, 1000L)
                }
            }
            16 -> {
                val drawable = target as LottieDrawable
                val semaphore = drawable.N
                val layer = drawable.l
                if (layer != null) {
                    try {
                        // Holding the semaphore around n keeps this call from overlapping any
                        // other code that uses the same semaphore; the value passed is read from b
                        // after acquiring.
                        semaphore.acquire()
                        layer.n(drawable.b.c())
                    } catch (e: InterruptedException) {
                        // Do nothing
                    } finally {
                        semaphore.release()
                    }
                }
            }
            17 -> {
                val runnableWithThrowable = target as Functions.FailableRunnable<Throwable>
                Functions.l(runnableWithThrowable)
            }
            18 -> {
                val layout = target as LinearLayout
                layout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                layout.requestFocusFromTouch()
            }
            19 -> { // refreshes the stored installation and notifies listeners
                val aInstallations = target as com.google.firebase.installations.a_2
                val installationLock = com.google.firebase.installations.a_2.m
                // The stored installation is read while holding both the class-wide lock m and the
                // lock from ProcessLock.acquire. If that lock comes back null, release is skipped.
                val persistedInstallation = synchronized(installationLock) {
                    val firebaseApp = aInstallations.a_6
                    firebaseApp.checkActive()
                    val lock = ProcessLock.acquire(firebaseApp.context)
                    try {
                        aInstallations.c.c()
                    } finally {
                        lock?.release()
                    }
                }
                val fis = try {
                    // The status picks the path. REGISTER_ERROR or UNREGISTERED go to e. Any other
                    // status goes to b only if d.a accepts it; otherwise the run ends without
                    // storing or notifying anything.
                    if (persistedInstallation.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR ||
                        persistedInstallation.f() == PersistedInstallation.RegistrationStatus.UNREGISTERED
                    ) {
                        aInstallations.e(persistedInstallation)
                    } else {
                        if (!aInstallations.d.a(persistedInstallation)) {
                            return
                        }
                        aInstallations.b(persistedInstallation)
                    }
                } catch (e: FirebaseInstallationsException) {
                    aInstallations.f(e)
                    return
                }
                // The result is written back under the same two locks used for the read, taken in
                // the same order.
                synchronized(installationLock) {
                    val firebaseApp = aInstallations.a_6
                    firebaseApp.checkActive()
                    val lock = ProcessLock.acquire(firebaseApp.context)
                    try {
                        aInstallations.c.b(fis)
                    } finally {
                        lock?.release()
                    }
                }
                synchronized(aInstallations) {
                    // Listeners fire only when at least one is registered and b_4 differs between
                    // the old and new values. For example, two listeners and an unchanged b_4
                    // means none fire.
                    if (aInstallations.k.size != 0 && !TextUtils.equals(
                            persistedInstallation.b_4,
                            fis.b_4
                        )
                    ) {
                        for (listener in aInstallations.k) {
                            listener.onIdChanged()
                        }
                    }
                }
                // The cached j is updated under the instance lock only for REGISTERED results;
                // other statuses leave it unchanged.
                if (fis.f() == PersistedInstallation.RegistrationStatus.REGISTERED) {
                    val fid = fis.b_4
                    synchronized(aInstallations) {
                        aInstallations.j = fid
                    }
                }
                // A REGISTER_ERROR result ends in f with BAD_CONFIG. Otherwise c decides:
                // NOT_GENERATED or ATTEMPT_MIGRATION report an IOException through f, and any
                // other value goes to g.
                if (fis.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
                    aInstallations.f(FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG))
                } else {
                    val status = fis.c
                    if (status != PersistedInstallation.RegistrationStatus.NOT_GENERATED &&
                        status != PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION
                    ) {
                        aInstallations.g(fis)
                    } else {
                        aInstallations.f(
                            IOException(
                                "Installation ID could not be validated with the Firebase servers (maybe it was deleted). "
                                        + "Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."
                            )
                        )
                    }
                }
            }
            20 -> {
                val connectionBannerView = target as ConnectionBannerView
                connectionBannerView.setVisibility(View.VISIBLE)
            }
            21 -> {
                val view = target as ArticleContentView
                view.u.smoothScrollTo(0, 0)
            }
            22 -> {
                val button = target as ImageButton
                // Fades the button to full opacity over 200 ms after a 100 ms delay, at constant
                // speed, starting from whatever alpha the view currently has.
                button.animate()
                    .alpha(1.0f)
                    .setStartDelay(100)
                    .setDuration(200)
                    .setInterpolator(LinearInterpolator())
                    .start()
            }
            23 -> {
                val attachmentButton = target as ImageView
                // Applies the same fade as kind 22 to an ImageView target.
                attachmentButton.animate()
                    .alpha(1.0f)
                    .setStartDelay(100)
                    .setDuration(200)
                    .setInterpolator(LinearInterpolator())
                    .start()
            }
            24 -> {
                val receiptText = target as TextView
                receiptText.visibility = View.VISIBLE
            }
            25 -> {
                val popup = target as LoadingDrawable
                popup.start()
            }
            else -> { // showSoftInput()
                // Any kind not matched above lands here, so its target must be an EditText.
                // SHOW_IMPLICIT requests the keyboard without forcing it.
                val text = target as EditText
                val imm = text.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private companion object {
        /**
         * Created on first use and bound to the main looper, so kind 15 retries run on the main
         * thread whichever thread ran the failing job. All instances share this one handler.
         */
        val retryHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    }
}
