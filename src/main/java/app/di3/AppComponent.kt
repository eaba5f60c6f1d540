/*
 * Declares the contract for the core SDK's dependency graph. A factory takes the configuration,
 * the context, two OkHttpClient instances and several core collaborators, and returns a component.
 * The component's getters hand out those inputs or objects built from them. Callers must obtain
 * the component through Factory.create before any getter can be reached.
 */
package app.di3

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.CoreConstants
import com.talvario.mobilesdk.core.internal.EventStore
import com.talvario.mobilesdk.core.internal.LongFlowProvider
import com.talvario.mobilesdk.core.internal.ModelTransformer
import com.talvario.mobilesdk.core.internal.RetainedMarker
import com.talvario.mobilesdk.core.internal.RuntimeTag
import com.talvario.mobilesdk.core.internal.SdkInfoRegistry
import com.talvario.mobilesdk.core.internal.SessionController
import com.talvario.mobilesdk.core.internal.Startable
import com.talvario.mobilesdk.core.internal.SyncTask
import com.talvario.mobilesdk.core.internal.UserProfileRepository
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

interface AppComponent {

  fun getTripRecorder(): SdkInfoRegistry

  fun getEventBus(): CoreConstants

  fun getStorage(): SyncTask

  fun getAppInfoManager(): AppInfoManager

  fun getHttpClient(): OkHttpClient

  fun getConfiguration(): CmtCoreConfiguration

  fun getSessionManager(): EventStore

  fun getContext(): Context

  fun getAuthenticationManager(): AuthenticationManager

  fun getState(): UserProfileRepository

  fun getStateStore(): LongFlowProvider

  fun getPersistence(): ApiLoggerFactory

  fun getDeviceApi(): LeveledLogger

  fun getDeviceInfo(): SessionInfoProvider

  fun getSettings(): NetworkErrorExtractor

  fun getSessionHandle(): SessionController

  fun getPackageInfoProvider(): Startable

  fun getScope(): CoroutineScope

  /**
   * A single-method interface, so a lambda or constructor reference can serve as the factory.
   * AppComponentImpl's constructor takes the same parameters in the same order.
   */
  fun interface Factory {

    /**
     * Both OkHttpClient parameters have the same type and differ only by the RetainedMarker and
     * RuntimeTag qualifiers, so swapping the two arguments still compiles.
     */
    fun create(
      configuration: CmtCoreConfiguration,
      context: Context,
      @RetainedMarker retainedClient: OkHttpClient,
      @RuntimeTag runtimeClient: OkHttpClient,
      constants: CoreConstants,
      sdkInfoRegistry: SdkInfoRegistry,
      longFlowProvider: LongFlowProvider,
      apiLoggerFactory: ApiLoggerFactory,
      logger: LeveledLogger,
      errorExtractor: NetworkErrorExtractor,
      modelTransformer: ModelTransformer
    ): AppComponent
  }

}
