/*
 * Builds one of several SDK components on demand, choosing the kind by the integer id fixed at
 * construction. Each branch of get() reads its two dependencies from dispatcherProvider and
 * optSecond, casts them to the types that branch needs and passes them to the component it builds.
 * For example, id 7 turns a TimeSource and a LocationSource into LastLocationImpl(timeSource,
 * locationSource). Nothing is cached, so every get() call reads both providers again. A provider
 * whose value has the wrong type for the id fails only when get() runs, with a ClassCastException.
 */
package com.talvario.mobilesdk.appstate.internal.interactive

import android.os.PowerManager

import app.flow.CallbackFlowFactory
import config.UatFilterConfig
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import di.ScopedProvider
import inject.ServiceProvider
import messaging.MessagingComponent
import permissions.PermissionChecker
import scope.ScopeModuleFactory
import time.TimeSource

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.DefaultApiLogger
import com.talvario.mobilesdk.core.internal.EncryptingSessionTokenDao
import com.talvario.mobilesdk.core.internal.PiiRedacter
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.apilog.AuthenticationManagerLogger
import com.talvario.mobilesdk.core.internal.apilog.TaggedApiLogger
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.internal.CrashManagerLogger
import com.talvario.mobilesdk.crash.internal.CrashSettingsManagerLogger
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperEventAdapter
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.ActivityRecognitionSource
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.PermissionAwareActivityWrapper
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LastLocationImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationSource
import com.talvario.mobilesdk.zentetra.internal.event.EventQueueImpl
import com.talvario.mobilesdk.zentetra.internal.event.filters.StaleUatFilterImpl
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionStatusSourceImpl
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcher
import com.talvario.mobilesdk.zentetra.internal.permission.RequiredPermissionManager
import com.talvario.mobilesdk.zentetra.internal.wakelock.TimedWakelockAcquirer
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockEventDelegate
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.util.internal.CipherService

import kotlinx.coroutines.GlobalScope

import zendesk.android.internal.proactivemessaging.c_2

class InteractiveComponentFactory : Provider<Any> {
    /**
     * Chooses the branch of get(): ids 0 to 10 each have their own branch, and any other value,
     * negatives included, goes to the last one.
     */
    @JvmField
    val id: Int

    /**
     * Every branch reads this provider, and the type it must yield depends on id, for example a
     * CrashManager for 3 or a TimeSource for 7 and 9.
     */
    @JvmField
    val dispatcherProvider: ServiceProvider<*>

    /**
     * Every branch reads this provider too, and its required type also depends on id, for example
     * a PowerManager for 0 or a LocationSource for 7.
     */
    @JvmField
    val optSecond: ServiceProvider<*>

    /**
     * Lets the caller pick any branch, and the ScopedProvider argument is stored in the wider
     * ServiceProvider field.
     */
    constructor(id: Int, dispatcherProvider: ScopedProvider<*>, optSecond: ServiceProvider<*>) {
        this.id = id
        this.dispatcherProvider = dispatcherProvider
        this.optSecond = optSecond
    }

    /**
     * Always selects id 8; the arguments come in the reverse order of the other constructor, with
     * optSecond first.
     */
    constructor(optSecond: ServiceProvider<*>, dispatcherProvider: ServiceProvider<*>) {
        id = 8
        this.optSecond = optSecond
        this.dispatcherProvider = dispatcherProvider
    }

    // The id selects which component is built from the two providers.
    override fun get(): Any = when (id) {
        // Builds the screen-state source defined below from the broadcast flow factory and the
        // system PowerManager.
        0 -> {
            val broadcastFlow = dispatcherProvider.get() as CallbackFlowFactory
            val powerManager = optSecond.get() as PowerManager
            ScreenStateSource(broadcastFlow, powerManager)
        }
        1 -> {
            val tokenDao = dispatcherProvider.get() as SessionTokenDao
            val cipherService = optSecond.get() as CipherService
            // The scope given to the DAO is GlobalScope, not one taken from either provider.
            EncryptingSessionTokenDao(tokenDao, cipherService, GlobalScope)
        }
        2 -> {
            val delegate = dispatcherProvider.get() as AuthenticationManager
            // Created but not handed to the logger below.
            DefaultApiLogger()
            val piiRedacter = optSecond.get() as PiiRedacter
            // Wraps the AuthenticationManager in a logger tagged API.AuthenticationManager,
            // together with the redacter from optSecond.
            AuthenticationManagerLogger(delegate, TaggedApiLogger("API.AuthenticationManager"), piiRedacter)
        }
        3 -> {
            val delegate = dispatcherProvider.get() as CrashManager
            // Cases 3, 4 and 9 read the instance the container holds, so optSecond must be an
            // InstanceFactory for these ids.
            val apiLoggerFactory = (optSecond as InstanceFactory<*>).get() as ApiLoggerFactory
            CrashManagerLogger(delegate, apiLoggerFactory.create("API.CrashManager"))
        }
        4 -> {
            val delegate = dispatcherProvider.get() as CrashSettingsManager
            val apiLoggerFactory = (optSecond as InstanceFactory<*>).get() as ApiLoggerFactory
            // Same shape as case 3, but with the settings manager and its own tag.
            CrashSettingsManagerLogger(delegate, apiLoggerFactory.create("API.CrashSettingsManager"))
        }
        5 -> {
            val bootstrapperEventSink = dispatcherProvider.get() as BootstrapperEventAdapter
            val timedWakelocks = optSecond.get() as TimedWakelockAcquirer
            // Case 8 builds the same class with an EventQueueImpl in place of the bootstrapper
            // adapter.
            WakelockEventDelegate(bootstrapperEventSink, timedWakelocks)
        }
        6 -> {
            val activitySource = dispatcherProvider.get() as ActivityRecognitionSource
            // optSecond must yield PermissionStatusSourceImpl itself, since the cast names the
            // concrete class.
            val permissionStatusSource = optSecond.get() as PermissionStatusSourceImpl
            PermissionAwareActivityWrapper(activitySource, permissionStatusSource)
        }
        7 -> {
            val timeSource = dispatcherProvider.get() as TimeSource
            val locationSource = optSecond.get() as LocationSource
            LastLocationImpl(timeSource, locationSource)
        }
        8 -> {
            // Here the event sink comes from optSecond and the wakelock acquirer comes from
            // dispatcherProvider, the reverse of case 5.
            val eventQueue = optSecond.get() as EventQueueImpl
            val timedWakelocks = dispatcherProvider.get() as TimedWakelockAcquirer
            WakelockEventDelegate(eventQueue, timedWakelocks)
        }
        9 -> {
            val timeSource = dispatcherProvider.get() as TimeSource
            val filterConfig = (optSecond as InstanceFactory<*>).get() as UatFilterConfig
            // Builds the filter from the clock and the filter config held by the container.
            StaleUatFilterImpl(timeSource, filterConfig)
        }
        10 -> {
            val permissionWatcher = dispatcherProvider.get() as PermissionWatcher
            val permissionChecker = optSecond.get() as PermissionChecker
            RequiredPermissionManager(permissionWatcher, permissionChecker)
        }
        else -> {
            val messagingComponent = dispatcherProvider.get() as MessagingComponent
            // The scope comes from the module held by optSecond, which is cast to
            // ScopeModuleFactory itself and never asked for a value through get().
            val scope = ScopeModuleFactory.provideScope((optSecond as ScopeModuleFactory).module)
            c_2(messagingComponent, scope)
        }
    }
}
