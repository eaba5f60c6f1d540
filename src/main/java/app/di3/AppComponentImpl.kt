/*
 * Builds the core SDK object graph with Dagger runtime helpers. Constructor arguments are wrapped
 * as InstanceFactory providers, and each long-lived service is a DoubleCheck provider, which is
 * created on its first get and reused afterwards. The init block chains these from the two
 * Retrofit instances and the databases, through the keystore cipher and the encrypting token DAO,
 * up to the authentication and app-info managers. Getters return a constructor argument, return
 * one of these shared singletons, or assemble a new object around them on each call.
 */
package app.di3

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.data.DaoProviderFactory
import app.datastore.DeviceIdDataStoreProvider
import app.datastore.SessionMigrationDataStoreProvider
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import dagger.internal.DoubleCheck
import app.di2.ProvisionChecks
import app.factory.MultiDependencyFactory
import app.provider.ContextProviderFactory
import app.sensor.BoundFactory
import app.sensor.IndexedProvider
import app.sensor.KeyedProviderFactory
import app.sensor.PairFactory
import app.sensor.SwitchingFactory
import app.sensor.WrappingFactory
import kotlinx.serialization.json.Json
import app.session.SessionIdStoreFactory
import app.storage.ContextBoundFactory
import kotlinx.coroutines.GlobalScope
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.AndroidDeviceIdProvider
import com.talvario.mobilesdk.core.internal.AuthApi
import com.talvario.mobilesdk.core.internal.RetrofitServiceProvider as AuthApiProvider
import com.talvario.mobilesdk.core.internal.CoreConstants
import com.talvario.mobilesdk.core.internal.DatabaseFiles
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.DeviceIdDataStoreImpl
import com.talvario.mobilesdk.core.internal.DeviceIdMigrationImpl
import com.talvario.mobilesdk.core.internal.EncryptingSessionTokenDao
import com.talvario.mobilesdk.core.internal.EventStore
import com.talvario.mobilesdk.core.internal.CmtIdProviderAdapter as IdProviderAdapter
import com.talvario.mobilesdk.core.internal.LegacyDeviceIdUsageLogger
import com.talvario.mobilesdk.core.internal.LongFlowProvider
import com.talvario.mobilesdk.core.internal.ModelTransformer
import com.talvario.mobilesdk.core.internal.CoreModuleProvider
import com.talvario.mobilesdk.core.internal.RetrofitProvider
import com.talvario.mobilesdk.core.internal.SdkInfoRegistry
import com.talvario.mobilesdk.core.internal.SecureSettingsReader
import com.talvario.mobilesdk.core.internal.SessionController
import com.talvario.mobilesdk.core.internal.SessionIdStore
import com.talvario.mobilesdk.core.internal.SharedEventBus
import com.talvario.mobilesdk.core.internal.SessionMigrationDataStoreImpl
import com.talvario.mobilesdk.core.internal.SessionRefreshApi
import com.talvario.mobilesdk.core.internal.ApiServiceProvider as SessionRefreshApiProvider
import com.talvario.mobilesdk.core.internal.SessionTokenRepositoryImpl
import com.talvario.mobilesdk.core.internal.Sha256DigestProvider
import com.talvario.mobilesdk.core.internal.Startable
import com.talvario.mobilesdk.core.internal.SyncTask
import com.talvario.mobilesdk.core.internal.UserProfileRepository
import com.talvario.mobilesdk.core.internal.appinfo.AppInfoManagerImpl
import com.talvario.mobilesdk.core.internal.auth.AuthenticationManagerImpl
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import com.talvario.mobilesdk.core.internal.di.module.SingletonProvider as JsonFactory
import com.talvario.mobilesdk.core.internal.session.SessionActivatorImpl
import com.talvario.mobilesdk.core.internal.session.SessionManagerImpl
import com.talvario.mobilesdk.core.internal.session.migration.DriveWellSessionMigration as LegacySessionMigration
import com.talvario.mobilesdk.core.internal.session.migration.SessionMigratorImpl
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.AndroidKeyStoreProvider
import com.talvario.mobilesdk.util.internal.DefaultUtilityProvider as AndroidKeyStoreProviderFactory
import com.talvario.mobilesdk.util.internal.CipherService
import com.talvario.mobilesdk.util.internal.CoroutineScopeProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import com.talvario.mobilesdk.util.internal.KeystoreCipher
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit

// Hand-wired dependency graph of the core SDK; providers are built in dependency order.
internal class AppComponentImpl(
  val coreConfiguration: CmtCoreConfiguration,
  val appContext: Context,
  retainedClient: OkHttpClient,
  val runtimeClient: OkHttpClient,
  val constants: CoreConstants,
  val sdkInfoRegistry: SdkInfoRegistry,
  val longFlowProvider: LongFlowProvider,
  val apiLoggerFactory: ApiLoggerFactory,
  val logger: LeveledLogger,
  val errorExtractor: NetworkErrorExtractor,
  val modelTransformer: ModelTransformer,
) : AppComponent {

  /**
   * A plain instance, not a provider: getScope calls createScope on it each time, and the
   * authentication manager's factory receives it directly.
   */
  val coroutineScopeProvider: CoroutineScopeProvider

  /**
   * Wraps coreConfiguration so it can go where a provider is expected. Together with
   * retainedClientInstance and jsonProvider, it feeds the Retrofit built on the retained client.
   */
  val configurationInstance: dagger.internal.Factory<*>

  val retainedClientInstance: dagger.internal.Factory<*>

  val jsonProvider: Provider<Json>

  /**
   * Built on the retained client. It backs authApiProvider and is also handed to the runtime
   * Retrofit provider along with the runtime client.
   */
  val retrofitProvider: Provider<Retrofit>

  val authApiProvider: Provider<AuthApi>

  val contextInstance: dagger.internal.Factory<*>

  /**
   * One unencrypted database per component. The session-token DAO, the app-info DAO and the
   * install-id DAO in getStorage all come from this single instance.
   */
  val unencryptedDatabaseProvider: Provider<UnencryptedCoreDatabase>

  val databaseDaoFactory: SwitchingFactory

  val androidKeyStoreProvider: Provider<AndroidKeyStoreProvider>

  val keystoreCipherProvider: Provider<KeystoreCipher>

  /**
   * A shared encrypting DAO that createSession and getStorage both reuse, so token reads and
   * writes go through one object.
   */
  val sessionTokenDaoProvider: Provider<EncryptingSessionTokenDao>

  val sessionTokenFactory: BoundFactory

  /**
   * Combines the runtime client with retrofitProvider. Only the session-refresh API is built from
   * it, while the auth API uses retrofitProvider alone.
   */
  val runtimeRetrofitProvider: Provider<Retrofit>

  val sessionRefreshApiProvider: Provider<SessionRefreshApi>

  val sessionRefreshFactory: CoreModuleProvider

  /**
   * getState returns this same singleton, so the object handed to the authentication manager's
   * factory is also the component's UserProfileRepository.
   */
  val sessionIdStoreProvider: Provider<SharedEventBus>

  /**
   * One authentication manager, shared by getAuthenticationManager, getSessionManager and
   * getDeviceInfo.
   */
  val authenticationManagerProvider: Provider<AuthenticationManagerImpl>

  val appInfoDaoFactory: DaoProviderFactory

  val deviceIdPreferencesProvider: Provider<DataStore<Preferences>>

  val deviceIdDataStoreProvider: Provider<DeviceIdDataStoreImpl>

  /**
   * Shared by getAppInfoManager, getDeviceInfo and getPackageInfoProvider.
   */
  val appInfoManagerProvider: Provider<AppInfoManagerImpl>

  /**
   * Passed to both migrations in getStorage as an unresolved provider, so this database is created
   * only when something calls get on it.
   */
  val coreDatabaseProvider: Provider<CoreDatabase>

  val migrationPreferencesProvider: Provider<DataStore<Preferences>>

  /**
   * Kotlin rejects reading a val before this block assigns it, so each provider must follow the
   * ones it consumes. Moving a line above its inputs stops compilation rather than failing at
   * runtime.
   */
  init {
    coroutineScopeProvider = CoroutineScopeProvider()
    configurationInstance = InstanceFactory.create(coreConfiguration)
    retainedClientInstance = InstanceFactory.create(retainedClient)
    jsonProvider = DoubleCheck.provider(JsonFactory.SingletonHolder.INSTANCE) as Provider<Json>
    retrofitProvider = DoubleCheck.provider(
      RetrofitProvider(configurationInstance, retainedClientInstance, jsonProvider, 0)
    )
    authApiProvider = DoubleCheck.provider(AuthApiProvider(retrofitProvider))
    contextInstance = InstanceFactory.create(appContext)
    unencryptedDatabaseProvider = DoubleCheck.provider(ContextProviderFactory(contextInstance, 4)) as Provider<UnencryptedCoreDatabase>
    databaseDaoFactory = SwitchingFactory(unencryptedDatabaseProvider, 4)
    androidKeyStoreProvider = DoubleCheck.provider(AndroidKeyStoreProviderFactory.SingletonHolder.INSTANCE) as Provider<AndroidKeyStoreProvider>
    keystoreCipherProvider = DoubleCheck.provider(IndexedProvider(androidKeyStoreProvider, 8))
    // A lambda provider, so the DAO cast and the cipher lookup happen on the first get rather than
    // while the component is being constructed.
    sessionTokenDaoProvider = DoubleCheck.provider(
      Provider { EncryptingSessionTokenDao(databaseDaoFactory.get() as SessionTokenDao, keystoreCipherProvider.get(), GlobalScope) }
    )
    val sessionTokenDaoFactory = SwitchingFactory(sessionTokenDaoProvider, 3)
    sessionTokenFactory = BoundFactory(8, sessionTokenDaoFactory)
    val runtimeClientInstance = InstanceFactory.create(runtimeClient)
    runtimeRetrofitProvider = DoubleCheck.provider(CoreModuleProvider(runtimeClientInstance, retrofitProvider, 2)) as Provider<Retrofit>
    sessionRefreshApiProvider = DoubleCheck.provider(SessionRefreshApiProvider(runtimeRetrofitProvider))
    sessionRefreshFactory = CoreModuleProvider(sessionTokenFactory, sessionRefreshApiProvider, 3)
    sessionIdStoreProvider = DoubleCheck.provider(SessionIdStoreFactory.InstanceHolder.INSTANCE)
    // DoubleCheck makes this factory run only once, so every later get returns the same manager.
    authenticationManagerProvider = DoubleCheck.provider(
      MultiDependencyFactory(
        coroutineScopeProvider,
        authApiProvider,
        sessionRefreshFactory,
        sessionIdStoreProvider,
        4
      )
    )
    appInfoDaoFactory = DaoProviderFactory(unencryptedDatabaseProvider, 1)
    // The device-id preferences and the store built on them are shared by the app-info factory and
    // by the device-id migration in getStorage.
    deviceIdPreferencesProvider = DoubleCheck.provider(DeviceIdDataStoreProvider(contextInstance))
    deviceIdDataStoreProvider = DoubleCheck.provider(KeyedProviderFactory(deviceIdPreferencesProvider, 19))
    val appInfoFactory = CoreModuleProvider(appInfoDaoFactory, deviceIdDataStoreProvider, 1)
    val firstContextFactory = ContextProviderFactory(contextInstance, 2)
    val wrappingFactory = WrappingFactory(15, firstContextFactory)
    val secondContextFactory = ContextProviderFactory(contextInstance, 3)
    val pairFactory = PairFactory(wrappingFactory, secondContextFactory, 5)
    appInfoManagerProvider = DoubleCheck.provider(CoreModuleProvider(appInfoFactory, pairFactory, 0)) as Provider<AppInfoManagerImpl>
    coreDatabaseProvider = DoubleCheck.provider(ContextBoundFactory(contextInstance, 2))
    migrationPreferencesProvider = DoubleCheck.provider(SessionMigrationDataStoreProvider(contextInstance))
  }

  /**
   * This getter and the others that return a field hand back the constructor argument as given,
   * without wrapping it.
   */
  override fun getTripRecorder(): SdkInfoRegistry {
    return sdkInfoRegistry
  }

  override fun getEventBus(): CoreConstants {
    return constants
  }

  /**
   * Builds a new SessionMigratorImpl on every call from the legacy session migration, the
   * device-id migration and the migration DataStore. The token DAO, the database, the cipher, the
   * device-id store and the DataStore are shared singletons. The dispatchers and DatabaseFiles are
   * new on each call.
   */
  override fun getStorage(): SyncTask {
    val encryptingSessionTokenDao = sessionTokenDaoProvider.get()
    ProvisionChecks.checkProvided(encryptingSessionTokenDao)
    val coreDatabase = unencryptedDatabaseProvider.get()
    val installIdDao = coreDatabase.installIdDao()
    ProvisionChecks.checkProvided(installIdDao)
    // Mode 0 is Context.MODE_PRIVATE. Asking for CMT_prefs again below returns the same object
    // within the process, so both migrations work on one preference file.
    val sharedPreferences = appContext.getSharedPreferences("CMT_prefs", 0)
    ProvisionChecks.checkProvided(sharedPreferences)
    val cipherService: CipherService = keystoreCipherProvider.get()
    val defaultCoroutineDispatchers = DefaultCoroutineDispatchers()
    val databaseFiles = DatabaseFiles(appContext)
    val legacySessionMigration = LegacySessionMigration(
        encryptingSessionTokenDao,
        installIdDao,
        sharedPreferences,
        cipherService,
        defaultCoroutineDispatchers,
        databaseFiles,
        coreDatabaseProvider
      )
    val sharedPreferences0 = appContext.getSharedPreferences("CMT_prefs", 0)
    ProvisionChecks.checkProvided(sharedPreferences0)
    // The device-id migration reads both CMT_prefs and cmt_sdk_persisted, together with the shared
    // device-id store.
    val sharedPreferences1 = appContext.getSharedPreferences("cmt_sdk_persisted", 0)
    ProvisionChecks.checkProvided(sharedPreferences1)
    val deviceIdDataStore: SessionIdStore = deviceIdDataStoreProvider.get()
    val defaultCoroutineDispatchers0 = DefaultCoroutineDispatchers()
    val deviceIdMigrationImpl = DeviceIdMigrationImpl(
        sharedPreferences0,
        sharedPreferences1,
        deviceIdDataStore,
        defaultCoroutineDispatchers0,
        coreDatabaseProvider
      )
    val dataStore = migrationPreferencesProvider.get()
    val sessionMigrationDataStoreImpl = SessionMigrationDataStoreImpl(dataStore)
    val defaultCoroutineDispatchers1 = DefaultCoroutineDispatchers()
    return SessionMigratorImpl(
        legacySessionMigration,
        deviceIdMigrationImpl,
        sessionMigrationDataStoreImpl,
        defaultCoroutineDispatchers1
      )
  }

  override fun getAppInfoManager(): AppInfoManager {
    return appInfoManagerProvider.get()
  }

  /**
   * Returns the runtime client. The retained client is reachable only through
   * retainedClientInstance inside the Retrofit graph.
   */
  override fun getHttpClient(): OkHttpClient {
    ProvisionChecks.checkProvided(runtimeClient)
    return runtimeClient
  }

  override fun getConfiguration(): CmtCoreConfiguration {
    return coreConfiguration
  }

  /**
   * Each call wraps a newly built SessionManagerImpl together with the shared authentication
   * manager.
   */
  override fun getSessionManager(): EventStore {
    return SessionActivatorImpl(createSession(), authenticationManagerProvider.get())
  }

  override fun getContext(): Context {
    return appContext
  }

  override fun getAuthenticationManager(): AuthenticationManager {
    return authenticationManagerProvider.get()
  }

  override fun getState(): UserProfileRepository {
    return sessionIdStoreProvider.get()
  }

  override fun getStateStore(): LongFlowProvider {
    return longFlowProvider
  }

  /**
   * Builds a new SessionManagerImpl on each call, with separate dispatcher objects for the manager
   * and for its token repository. The token DAO and the refresh API beneath them are the shared
   * singletons.
   */
  fun createSession(): SessionManagerImpl {
    val dispatchers = DefaultCoroutineDispatchers()
    val defaultCoroutineDispatchers = DefaultCoroutineDispatchers()
    val sessionTokenDao = sessionTokenDaoProvider.get()
    ProvisionChecks.checkProvided(sessionTokenDao)
    val sessionTokenRepository = SessionTokenRepositoryImpl(defaultCoroutineDispatchers, sessionTokenDao)
    val sessionRefreshApi = sessionRefreshApiProvider.get()
    return SessionManagerImpl(dispatchers, sessionTokenRepository, sessionRefreshApi)
  }

  override fun getPersistence(): ApiLoggerFactory {
    return apiLoggerFactory
  }

  override fun getDeviceApi(): LeveledLogger {
    return logger
  }

  /**
   * Builds a new adapter on each call over the shared authentication and app-info managers plus
   * modelTransformer.
   */
  override fun getDeviceInfo(): SessionInfoProvider {
    val idProviderAdapter = IdProviderAdapter(
        authenticationManagerProvider.get(),
        appInfoManagerProvider.get(),
        modelTransformer
      )
    return idProviderAdapter
  }

  override fun getSettings(): NetworkErrorExtractor {
    return errorExtractor
  }

  /**
   * Returns a new session manager each time, not the one held inside any object from
   * getSessionManager.
   */
  override fun getSessionHandle(): SessionController {
    return createSession()
  }

  /**
   * Assembles a new device-id provider from a SHA-256 digest, a secure-settings reader over the
   * content resolver, and the package name. It pairs that provider with the shared app-info
   * manager. Nothing here is cached, so each call reads the content resolver and the package name
   * again.
   */
  override fun getPackageInfoProvider(): Startable {
    val sha256DigestProvider = Sha256DigestProvider()
    val contentResolver = appContext.contentResolver
    ProvisionChecks.checkProvided(contentResolver)
    val secureSettingsReader = SecureSettingsReader(contentResolver)
    val packageName = appContext.packageName
    ProvisionChecks.checkProvided(packageName)
    val androidDeviceIdProvider = AndroidDeviceIdProvider(
        sha256DigestProvider,
        secureSettingsReader,
        packageName
      )
    val appInfoManager: AppInfoManager = appInfoManagerProvider.get()
    return LegacyDeviceIdUsageLogger(androidDeviceIdProvider, appInfoManager)
  }

  /**
   * Each call creates a new scope with new default dispatchers, so scopes from separate calls are
   * independent of one another.
   */
  override fun getScope(): CoroutineScope {
    return coroutineScopeProvider.createScope(DefaultCoroutineDispatchers())
  }
}
