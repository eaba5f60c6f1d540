package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.SdkInfoRegistry;

/**
 * Builds DrareRiaSdkVersionsImpl from an SdkInfoRegistry, which is obtained only when get()
 * runs.
 */
public final class DrareRiaSdkVersionsImpl_Factory implements Factory<DrareRiaSdkVersionsImpl> {
  private final Provider<SdkInfoRegistry> versionsProvider;

  public DrareRiaSdkVersionsImpl_Factory(Provider<SdkInfoRegistry> versionsProvider) {
    this.versionsProvider = versionsProvider;
  }

  @Override
  public DrareRiaSdkVersionsImpl get() {
    // Resolves the registry and returns a new DrareRiaSdkVersionsImpl on each call.
    return newInstance(versionsProvider.get());
  }

  public static DrareRiaSdkVersionsImpl_Factory create(
      Provider<SdkInfoRegistry> versionsProvider) {
    return new DrareRiaSdkVersionsImpl_Factory(versionsProvider);
  }

  public static DrareRiaSdkVersionsImpl newInstance(SdkInfoRegistry versions) {
    return new DrareRiaSdkVersionsImpl(versions);
  }
}
