/*
 * Builds PermissionsViewModel for Dagger from two Providers. get() reads both and hands the values
 * to newInstance, which calls the constructor, so every get() yields a new view model; create only
 * forwards to the constructor.
 */
package com.talvario.authentication.api.permissions.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.dwdemo.core.sdk.DwApplicationBase;
import strings.StringLookup;

public final class PermissionsViewModel_Factory implements Factory<PermissionsViewModel> {
  /**
   * Named after a resource provider but supplies a StringLookup, which becomes the view model's
   * first argument.
   */
  private final Provider<StringLookup> resourceProviderProvider;

  private final Provider<DwApplicationBase> applicationContextProvider;

  public PermissionsViewModel_Factory(Provider<StringLookup> resourceProviderProvider,
      Provider<DwApplicationBase> applicationContextProvider) {
    this.resourceProviderProvider = resourceProviderProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public PermissionsViewModel get() {
    return newInstance(resourceProviderProvider.get(), applicationContextProvider.get());
  }

  public static PermissionsViewModel_Factory create(Provider<StringLookup> resourceProviderProvider,
      Provider<DwApplicationBase> applicationContextProvider) {
    return new PermissionsViewModel_Factory(resourceProviderProvider, applicationContextProvider);
  }

  /**
   * Takes ready values and skips the providers.
   */
  public static PermissionsViewModel newInstance(StringLookup resourceProvider, DwApplicationBase applicationContext) {
    return new PermissionsViewModel(resourceProvider, applicationContext);
  }
}
