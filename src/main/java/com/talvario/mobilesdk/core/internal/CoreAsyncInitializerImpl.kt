/*
 * Builds the app component from the core dependencies, runs its post-init steps, then publishes it
 * in a state flow that awaitState suspends on until the value is non-null. initializeCore logs and
 * swallows every failure, so if building fails, awaiting callers stay suspended. Publication is a
 * compareAndSet from null; a caller that loses the race loops again and then hits the
 * already-initialized exception.
 */
package com.talvario.mobilesdk.core.internal

import app.di3.AppComponent
import app.di3.AppComponentImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class CoreAsyncInitializerImpl : CoreAsyncInitializer {
  private companion object {
    const val TAG = "CoreAsyncInit"
  }

  /**
   * Null until initialization succeeds; this class never resets it.
   */
  private val state = MutableStateFlow<AppComponent?>(null)

  override suspend fun initializeCore(dependencies: CoreComponent) {
    try {
      LogFacade.info(TAG, "Async initialization started")
      doInitializeDrareRia(dependencies)
      LogFacade.info(TAG, "Async initialization complete")
    } catch (throwable: Throwable) {
      LogFacade.error(TAG, "Async initialization failed", throwable = throwable)
    }
  }

  private suspend fun doInitializeDrareRia(dependencies: CoreComponent) {
    while (true) {
      val currentState: AppComponent? = state.value
      if (currentState != null) {
        throw IllegalStateException("Already initialized")
      }
      val newState = AppComponentImpl(
          coreConfiguration = dependencies.coreConfiguration,
          appContext = dependencies.context,
          retainedClient = dependencies.secureHttpClient,
          runtimeClient = dependencies.httpClient,
          constants = dependencies.workManager,
          sdkInfoRegistry = dependencies.storage,
          longFlowProvider = dependencies.timeSource,
          apiLoggerFactory = dependencies.eventBus,
          logger = dependencies.sessionProvider,
          errorExtractor = dependencies.tripRecorder,
          modelTransformer = dependencies.notifier,
      )
      // Runs before publication, so awaiters only get a component whose session migration and
      // first session emission have finished.
      doPostInitWork(newState)
      if (state.compareAndSet(currentState, newState)) {
        break
      }
    }
  }

  private suspend fun doPostInitWork(appComponent: AppComponentImpl) {
    appComponent.sessionMigrator.execute()
    appComponent.sessionHandle.observeSession()
        .first()
    appComponent.packageInfoProvider.logLegacyDeviceIdUsage()
  }

  /**
   * Returns at once if the component is already published.
   */
  override suspend fun awaitState(): AppComponent {
    return state.filterNotNull()
        .first()
  }
}
