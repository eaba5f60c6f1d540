/*
 * Supplies the CoroutineScope for alert work by passing a DispatcherProvider to
 * AlertPlayerModule.provideAlertScope and rejecting a null result. The component wraps this
 * factory in DoubleCheck, so each component has a single scope.
 */
package com.talvario.realtimealert.core.alert.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.talvario.realtimealert.core.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

public final class AlertPlayerModule_ProvideAlertScopeFactory implements Factory<CoroutineScope> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  public AlertPlayerModule_ProvideAlertScopeFactory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static AlertPlayerModule_ProvideAlertScopeFactory create(
      Provider<DispatcherProvider> dispatcherProvider) {
    return new AlertPlayerModule_ProvideAlertScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideAlertScope(DispatcherProvider dispatcherProvider) {
    CoroutineScope result = AlertPlayerModule.INSTANCE.provideAlertScope(dispatcherProvider);
    // Throws NullPointerException rather than returning a null scope.
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  @Override
  public CoroutineScope get() {
    return provideAlertScope(dispatcherProvider.get());
  }
}
