/*
 * Builds a ServiceStateSourceSelector from an FgsModeSource, three ServiceStateSource candidates
 * and a CoroutineScope. Each get() queries all five providers, including all three candidate
 * sources, and passes the values to newInstance() in constructor order. The candidates share one
 * type, so only their position marks them as first, second and third.
 */
package com.talvario.sdk.internal.fgs.servicestate;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.internal.fgs.mode.FgsModeSource;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceStateSourceSelector_Factory implements Factory<ServiceStateSourceSelector> {
  private final Provider<FgsModeSource> sourceProvider;

  private final Provider<ServiceStateSource> serviceStateSourceProvider;

  /**
   * serviceStateSourceProvider, serviceStateSourceProvider2 and serviceStateSourceProvider3 feed
   * the selector's first, second and third source parameters respectively.
   */
  private final Provider<ServiceStateSource> serviceStateSourceProvider2;

  private final Provider<ServiceStateSource> serviceStateSourceProvider3;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Swapping two of the ServiceStateSource providers here or in create() still compiles, but hands
   * the selector the wrong candidate in that slot. The order must match what callers intend for
   * first, second and third.
   */
  public ServiceStateSourceSelector_Factory(Provider<FgsModeSource> sourceProvider,
      Provider<ServiceStateSource> serviceStateSourceProvider,
      Provider<ServiceStateSource> serviceStateSourceProvider2,
      Provider<ServiceStateSource> serviceStateSourceProvider3,
      Provider<CoroutineScope> scopeProvider) {
    this.sourceProvider = sourceProvider;
    this.serviceStateSourceProvider = serviceStateSourceProvider;
    this.serviceStateSourceProvider2 = serviceStateSourceProvider2;
    this.serviceStateSourceProvider3 = serviceStateSourceProvider3;
    this.scopeProvider = scopeProvider;
  }

  public static ServiceStateSourceSelector_Factory create(Provider<FgsModeSource> sourceProvider,
      Provider<ServiceStateSource> serviceStateSourceProvider,
      Provider<ServiceStateSource> serviceStateSourceProvider2,
      Provider<ServiceStateSource> serviceStateSourceProvider3,
      Provider<CoroutineScope> scopeProvider) {
    return new ServiceStateSourceSelector_Factory(sourceProvider, serviceStateSourceProvider, serviceStateSourceProvider2, serviceStateSourceProvider3, scopeProvider);
  }

  public static ServiceStateSourceSelector newInstance(FgsModeSource source,
      ServiceStateSource firstServiceStateSource, ServiceStateSource secondServiceStateSource,
      ServiceStateSource thirdServiceStateSource, CoroutineScope scope) {
    return new ServiceStateSourceSelector(source, firstServiceStateSource, secondServiceStateSource, thirdServiceStateSource, scope);
  }

  @Override
  public ServiceStateSourceSelector get() {
    // All three candidate sources are obtained on every call, even though the selector picks among
    // them later. The scope comes last, matching newInstance() and the selector's constructor.
    return newInstance(sourceProvider.get(), serviceStateSourceProvider.get(), serviceStateSourceProvider2.get(), serviceStateSourceProvider3.get(), scopeProvider.get());
  }
}
