package com.talvario.mobilesdk.core.internal

import app.di3.AppComponent

interface CoreAsyncInitializer {
  suspend fun initializeCore(dependencies: CoreComponent)

  /**
   * Suspends until initializeCore has published a component.
   */
  suspend fun awaitState(): AppComponent
}
