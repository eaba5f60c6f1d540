/*
 * Dagger factories that build the foreground service's objects. Most of them switch on an int
 * fixed at construction and throw AssertionError carrying that int for an unhandled value. On each
 * get(), the chosen branch casts its Provider inputs and constructs a new object. They produce the
 * system pieces built from Context, namely the permission checker and NotificationManager. They
 * also produce wrappers around the instant-trigger and controller dependencies, the
 * effective-configuration holder, the internal FGS manager and the foreground-service type
 * resolver.
 */
package com.talvario.mobilesdk.fgs.internal

import android.app.NotificationManager
import android.content.Context
import app.permissions.ContextPermissionChecker
import appimportance.AppImportanceInfo
import buildinfo.BuildVersion
import com.talvario.mobilesdk.fgs.internal.controller.FgsController
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggers
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofenceImpl
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofencePlanter
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatImpl
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatRequester
import com.talvario.mobilesdk.fgs.internal.notification.CmtNotificationManagerImpl
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationManager
import com.talvario.sdk.internal.config.SdkConfiguration
import concurrency.DispatcherProvider
import config2.EffectiveConfigHolder
import config2.EffectiveConfigSource
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.GlobalScope
import manifest.ManifestInfo
import permission.PermissionChecker

// The foreground service's graph (FgsComponent) names merged switching providers whose other
// branches build other parts. Until those compile, these classes hold the branches this
// graph uses, under the same ids; each comment names the merged class whose cases it repeats.

/** Cases 1 and 6 of `app.providers.SystemServiceProvider`. */
@Suppress("UNCHECKED_CAST")
internal class FgsSystemServiceProvider<T>(private val source: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T {
        // The Context is read and cast before the switch, so even an unhandled id calls
        // source.get() first. A provider of the wrong type fails with ClassCastException before
        // the AssertionError can be thrown.
        val context = source.get() as Context
        return when (id) {
            1 -> ContextPermissionChecker(context)
            // getSystemService can return null for an unavailable service, and
            // checkNotNullFromProvides turns that into a NullPointerException.
            6 -> Preconditions.checkNotNullFromProvides(context.getSystemService(NotificationManager::class.java))
            else -> throw AssertionError(id)
        } as T
    }
}

/** Case 23 of `app.sensor.ServiceFactory9`. */
@Suppress("UNCHECKED_CAST")
internal class FgsServiceFactory9<T>(private val provider: Provider<*>, private val index: Int) : Factory<T> {
    override fun get(): T = when (index) {
        // Wraps the planter supplied by the provider.
        23 -> InstantGeofenceImpl(provider.get() as InstantGeofencePlanter)
        else -> throw AssertionError(index)
    } as T
}

/** Case 7 of `app.sensor.ModuleProvider`. */
@Suppress("UNCHECKED_CAST")
internal class FgsModuleProvider<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // Wraps the requester supplied by the provider.
        7 -> InstantUatImpl(provider.get() as InstantUatRequester)
        else -> throw AssertionError(id)
    } as T
}

/** Case 7 of `app.sensor.ServiceFactory5`. */
@Suppress("UNCHECKED_CAST")
internal class FgsServiceFactory5<T>(private val id: Int, private val dependency: Provider<*>) : Factory<T> {
    override fun get(): T = when (id) {
        // The holder is given GlobalScope, which is never cancelled, so any work it launches there
        // outlives this graph.
        7 -> EffectiveConfigHolder(GlobalScope, dependency.get() as SdkConfiguration)
        else -> throw AssertionError(id)
    } as T
}

/** Case 7 of `app.diagnostics.ComponentFactory`. */
@Suppress("UNCHECKED_CAST")
internal class FgsComponentFactory<T>(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val thirdProvider: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        // The manager is built from the Context, the instant triggers and the
        // effective-configuration source, taken in the order of the three providers.
        7 -> InternalFgsManagerImpl(
            firstProvider.get() as Context,
            secondProvider.get() as InstantTriggers,
            thirdProvider.get() as EffectiveConfigSource,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Cases 10 and 11 of `app.sensor.ServiceProviderFactory3`. */
@Suppress("UNCHECKED_CAST")
internal class FgsServiceProviderFactory3<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // Id 10 wraps an FgsController, while id 11 needs an InternalNotificationManager from the
        // same provider.
        10 -> FgsControllerWrapper(provider.get() as FgsController)
        // The DispatcherProvider is an empty object, so only the interface's default members
        // apply.
        11 -> CmtNotificationManagerImpl(provider.get() as InternalNotificationManager, object : DispatcherProvider {})
        else -> throw AssertionError(id)
    } as T
}

/** Case 3 (FOREGROUND_SERVICE_TYPE_RESOLVER_PROVIDER) of `com.talvario.mobilesdk.core.internal.ComponentProvider`. */
@Suppress("UNCHECKED_CAST")
internal class FgsComponentProvider<T>(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val thirdProvider: Provider<*>,
    private val type: Int,
) : Factory<T> {
    override fun get(): T = when (type) {
        // AppImportanceInfo is constructed here on each call rather than taken from a provider.
        // The other three inputs come from the providers in order.
        3 -> ForegroundServiceTypeResolver(
            firstProvider.get() as PermissionChecker,
            secondProvider.get() as BuildVersion,
            AppImportanceInfo(),
            thirdProvider.get() as ManifestInfo,
        )
        else -> throw AssertionError(type)
    } as T
}
