package com.talvario.mobilesdk.core.internal

import app.di3.AppComponent

/** The name the init-await wrappers give [CoreAsyncInitializer]. */
typealias Bootstrapper = CoreAsyncInitializer

interface CoreAsyncInitializer {
  suspend fun initializeCore(dependencies: CoreComponent)

  /**
   * Suspends until initializeCore has published a component.
   */
  suspend fun awaitState(): AppComponent

  /** The wrappers' names for [awaitState]. */
  suspend fun initialize(): AppComponent = awaitState()

  suspend fun awaitAppComponent(): AppComponent = awaitState()

  suspend fun awaitComponent(): AppComponent = awaitState()
}
