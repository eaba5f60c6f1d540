/*
 * Starts and stops the foreground-service feature as process-wide state guarded by one mutex.
 * initialize builds an FgsComponent once, publishes it to FgsComponentHolder and calls the
 * component toggler with flag true. It then creates the event and notification objects and
 * launches two long-running workers under one GlobalScope job. deinitialize cancels that job,
 * passes null to the notification controller, drops the component and calls the toggler again with
 * flag false. FgsInit must set context before either call.
 */
package com.talvario.mobilesdk.fgs.internal.init

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.talvario.mobilesdk.zentetra.logger.tminternal.createLogger
import com.talvario.mobilesdk.fgs.internal.FgsAccessor
import com.talvario.mobilesdk.fgs.internal.FgsComponent
import com.talvario.mobilesdk.fgs.internal.FgsComponentHolder
import app.components.ComponentEnabler
import foreground.FgsConfiguration.NotificationConfig
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import services.ServiceProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@SuppressLint("StaticFieldLeak")
internal object FgsInitializer {
    /**
     * Reading this before FgsInit.onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    private val log = createLogger("FGS.FgsInitializer")

    /**
     * Serializes initialize and deinitialize, so neither call can see the other's half-finished
     * state.
     */
    private val mutex = Mutex()

    /**
     * Parent of both worker coroutines. Cancelling it cancels both children through structured
     * concurrency.
     */
    private var initJob: Job? = null

    /**
     * Non-null means initialized. It is the only guard against building a second component.
     */
    private var component: FgsComponent? = null

    @OptIn(DelicateCoroutinesApi::class)
    internal suspend fun initialize(notificationConfig: NotificationConfig): FgsAccessor =
        mutex.withLock {
            if (component == null) {
                log.warn("Initializing.")

                val internalComponent =
                    FgsComponent(
                        context,
                        notificationConfig,
                    )

                FgsComponentHolder.component = internalComponent

                val toggler =
                    ComponentEnabler(
                        context = context,
                        packageManager = internalComponent.packageManagerProvider.get(),
                    )

                toggler.disableExceptComponents(
                    flag = true,
                    exceptions = emptyList(),
                    libraryPackageName = "com.talvario.mobilesdk.fgs",
                )

                // Instantiated eagerly so they are set up before the workers start.
                val fgsEvents = internalComponent.fgsEventProvider.get()

                val notifications = internalComponent.notificationControllerProvider.get()

                // GlobalScope lets the workers outlive the caller's coroutine. Because of that,
                // the job must be cancelled explicitly by deinitialize.
                initJob =
                    GlobalScope.launch {
                        // Each worker catches its own failure. An uncaught exception in one child
                        // would otherwise cancel the parent job and stop its sibling.
                        launch {
                            try {
                                internalComponent
                                    .fgsControllerProvider
                                    .get()
                                    .run()
                            } catch (e: Throwable) {
                                // Cancellation is the expected way deinitialize stops the workers,
                                // so it is not logged.
                                if (e !is CancellationException) {
                                    log.error("Suppressed error", throwable = e)
                                }
                            }
                        }

                        launch {
                            try {
                                internalComponent
                                    .internalFgsManagerProvider
                                    .get()
                                    .run()
                            } catch (e: Throwable) {
                                if (e !is CancellationException) {
                                    log.error("Suppressed error", throwable = e)
                                }
                            }
                        }
                    }

                // Set only after the workers are launched, so a repeat call skips all of the setup
                // above.
                component = internalComponent

                log.warn("Initialized.")
            } else {
                log.debug("Already initialized.")
            }

            // The same accessor object is returned whether this call built the component or found
            // it already present.
            FgsAccessor
        }

    internal suspend fun deinitialize() =
        mutex.withLock {
            log.warn("Deinitializing.")

            initJob?.cancel()
            // Clearing the job lets a later initialize launch fresh workers.
            initJob = null

            component?.let {
                // This runs before the component is dropped, while the notification controller is
                // still reachable. If initialize never ran, this step is skipped.
                it.notificationControllerProvider.get()?.showNotification(null)
            }

            component = null

            // The PackageManager is built separately from the component, so this works even when
            // no component exists.
            val packageManager: PackageManager =
                DoubleCheck.provider(ServiceProvider<PackageManager>(InstanceFactory.create(context), 10)).get()

            val disabler =
                ComponentEnabler(
                    context = context,
                    packageManager = packageManager,
                )

            // Same library package as in initialize, but with flag false.
            disabler.disableExceptComponents(
                flag = false,
                exceptions = emptyList(),
                libraryPackageName = "com.talvario.mobilesdk.fgs",
            )

            log.warn("Deinitialized.")
        }
}
