package com.talvario.realtimealert.core.alert.di;

import D9.c_2;
import D9.f_2;

import com.talvario.realtimealert.core.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies the CoroutineScope for alerts from a DispatcherProvider.
 */
public final class AlertPlayerModule_ProvideAlertScopeFactory implements c_2<CoroutineScope> {
  private final R9.a_2<DispatcherProvider> dispatcherProvider;

  public AlertPlayerModule_ProvideAlertScopeFactory(R9.a_2<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static AlertPlayerModule_ProvideAlertScopeFactory create(
      R9.a_2<DispatcherProvider> dispatcherProvider) {
    return new AlertPlayerModule_ProvideAlertScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideAlertScope(DispatcherProvider dispatcherProvider) {
    CoroutineScope result = AlertPlayerModule.INSTANCE.provideAlertScope(dispatcherProvider);
    f_2.n(result);
    return result;
  }

  /**
   * Re-reads the dispatcher provider and asks the module for a scope on every call. Any reuse has
   * to come from whoever wraps this factory.
   */
  @Override
  public CoroutineScope get() {
    return provideAlertScope(dispatcherProvider.get());
  }
}
