/*
 * Dagger factories that build the crash graph's objects, where get() constructs a new object on
 * every call from the untyped Provider inputs it was given. All of them except
 * CrashSwitchingProvider switch on an int fixed at construction and throw AssertionError carrying
 * that int for any unhandled value. Together they form one chain. The configured Retrofit yields
 * CrashAssistAccidentsApi, and the encrypted CrashDatabase yields the two DAOs. The API, the DAOs
 * and the session provider feed CrashRepositoryImpl, and the repository feeds the crash and triage
 * managers. Logging wrappers are built around the public managers.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import com.talvario.mobilesdk.util.internal.buildEncryptedDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

// The crash graphs (CrashComponentImpl, CrashComponent2) name merged switching providers whose other
// branches build other parts. Until those compile, these classes hold the branches the
// crash graphs use, under the same ids; each comment names the merged class whose cases it repeats.

/** Case 4 of `app.diagnostics.ComponentFactory`: the crash-assist Retrofit. */
@Suppress("UNCHECKED_CAST")
internal class CrashComponentFactory<T>(
    private val configurationProvider: Provider<*>,
    private val clientProvider: Provider<*>,
    private val jsonProvider: Provider<*>,
    private val id: Int,
) : Factory<T> {
    /**
     * The Provider outputs are cast to concrete types, so a provider wired to the wrong type fails
     * here with ClassCastException, before the unchecked cast to T.
     */
    override fun get(): T = when (id) {
        4 -> {
            val configuration = configurationProvider.get() as CrashConfiguration
            val okHttpClient = clientProvider.get() as OkHttpClient
            val json = jsonProvider.get() as Json
            val baseUrl = configuration.crashAssistBaseUrl
            // Retrofit rejects a base URL that doesn't end in '/'.
            val normalizedBaseUrl = if (baseUrl.last() != '/') baseUrl + "/" else baseUrl
            // The Retrofit uses the shared OkHttpClient, and it encodes and decodes bodies as
            // application/json with the supplied kotlinx Json. CrashServiceFactory9 case 20 turns
            // it into the API.
            Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(normalizedBaseUrl)
                .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                .build()
        }
        else -> throw AssertionError(id)
    } as T
}

/** Case 20 of `app.sensor.ServiceFactory9`. */
@Suppress("UNCHECKED_CAST")
internal class CrashServiceFactory9<T>(private val provider: Provider<*>, private val index: Int) : Factory<T> {
    override fun get(): T = when (index) {
        // Retrofit.create returns an implementation of the interface. checkNotNullFromProvides
        // throws NullPointerException if the result is null.
        20 -> Preconditions.checkNotNullFromProvides((provider.get() as Retrofit).create(CrashAssistAccidentsApi::class.java))
        else -> throw AssertionError(index)
    } as T
}

/** Cases 3 and 4 of `app.zentetra.di.ServiceProvider`. */
@Suppress("UNCHECKED_CAST")
internal class CrashServiceProvider<T>(private val dependencies: Provider<*>, private val id: Int) : Factory<T> {
    /**
     * The same dependencies provider serves both cases, so it must yield a Context when the id is
     * 3 and a CrashEventStore when the id is 4.
     */
    override fun get(): T = when (id) {
        3 -> {
            val context = dependencies.get() as Context
            // The passphrase is the UTF-8 bytes of this fixed string, passed with the database
            // file name cmt_crash.db to buildEncryptedDatabase.
            val passphrase = "<crash-db-passphrase>".toByteArray(Charsets.UTF_8)
            buildEncryptedDatabase(context, CrashDatabase::class.java, "cmt_crash.db", passphrase)
        }
        // The settings manager is built over the CrashEventStore.
        4 -> InitAwaitCrashSettingsManager(dependencies.get() as CrashEventStore)
        else -> throw AssertionError(id)
    } as T
}

/** Case 4 of `app.providers.SystemServiceProvider`. */
@Suppress("UNCHECKED_CAST")
internal class CrashSystemServiceProvider<T>(private val source: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // The crash manager is built over the CrashEventStore, in the same way as
        // CrashServiceProvider case 4.
        4 -> InitAwaitCrashManager(source.get() as CrashEventStore)
        else -> throw AssertionError(id)
    } as T
}

/** Case 5 of `app.sensor.ServiceProviderFactory3`: the crash DAO. */
@Suppress("UNCHECKED_CAST")
internal class CrashServiceProviderFactory3<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // The crash DAO comes from the database. A null DAO becomes a NullPointerException.
        5 -> Preconditions.checkNotNullFromProvides((provider.get() as CrashDatabase).getCrashDao())
        else -> throw AssertionError(id)
    } as T
}

/** Case 4 of `app.sensor.ModuleProvider`: the roadside-for-crash DAO. */
@Suppress("UNCHECKED_CAST")
internal class CrashModuleProvider<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // The per-crash roadside DAO comes from the database, with the same null check.
        4 -> Preconditions.checkNotNullFromProvides((provider.get() as CrashDatabase).getRoadsideServiceForCrashDao())
        else -> throw AssertionError(id)
    } as T
}

/** Case 5 of `provider.SwitchingProvider`: the crash repository. */
@Suppress("UNCHECKED_CAST")
internal class CrashSwitchingProvider<T>(
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val first: Provider<*>,
) : Factory<T> {
    /**
     * The constructor fields do not follow argument order: first supplies the SessionInfoProvider,
     * which is the last provider argument. Every call also creates its own
     * DefaultCoroutineDispatchers.
     */
    override fun get(): T = CrashRepositoryImpl(
        second.get() as CrashAssistAccidentsApi,
        third.get() as CrashDao,
        fourth.get() as RoadsideForCrashDao,
        first.get() as SessionInfoProvider,
        DefaultCoroutineDispatchers(),
    ) as T
}

/** Case 2 of `com.talvario.mobilesdk.core.internal.ComponentProvider`: the crash triage manager. */
@Suppress("UNCHECKED_CAST")
internal class CrashTriageComponentProvider<T>(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val thirdProvider: Provider<*>,
    private val type: Int,
) : Factory<T> {
    override fun get(): T = when (type) {
        // The triage manager combines the repository, the triage service and a CrashManager, taken
        // in that provider order.
        2 -> CrashFirstCrashTriageManager(
            firstProvider.get() as CrashRepository,
            secondProvider.get() as CrashTriageService,
            thirdProvider.get() as CrashManager,
        )
        else -> throw AssertionError(type)
    } as T
}

/** Case 16 of `app.sensor.ServiceFactory4`. */
@Suppress("UNCHECKED_CAST")
internal class CrashServiceFactory4<T>(private val id: Int, private val source: Provider<*>) : Factory<T> {
    override fun get(): T = when (id) {
        // Builds the repository-backed crash manager.
        16 -> RepositoryCrashManager(source.get() as CrashRepository)
        else -> throw AssertionError(id)
    } as T
}

/** Cases 3 and 4 of `com.talvario.mobilesdk.appstate.internal.interactive.InteractiveComponentFactory`. */
@Suppress("UNCHECKED_CAST")
internal class CrashInteractiveComponentFactory<T>(
    private val id: Int,
    private val dispatcherProvider: Provider<*>,
    private val optSecond: Provider<*>,
) : Factory<T> {
    override fun get(): T = when (id) {
        3 -> {
            val apiLoggerFactory = optSecond.get() as ApiLoggerFactory
            // Despite its name, dispatcherProvider supplies the CrashManager being wrapped. The
            // wrapper logs through a logger tagged API.CrashManager.
            CrashManagerLogger(dispatcherProvider.get() as CrashManager, apiLoggerFactory.createLogger("API.CrashManager"))
        }
        4 -> {
            val apiLoggerFactory = optSecond.get() as ApiLoggerFactory
            // The same pattern applies to settings: dispatcherProvider supplies the
            // CrashSettingsManager, and the logger is tagged API.CrashSettingsManager.
            CrashSettingsManagerLogger(
                dispatcherProvider.get() as CrashSettingsManager,
                apiLoggerFactory.createLogger("API.CrashSettingsManager"),
            )
        }
        else -> throw AssertionError(id)
    } as T
}
