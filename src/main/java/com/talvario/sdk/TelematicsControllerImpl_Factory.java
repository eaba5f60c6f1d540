/*
 * Builds a TelematicsControllerImpl for Dagger: get() reads a Context and a
 * RecordingEligibilityRepository from their providers and hands them to newInstance. create and
 * newInstance are static, so a caller can build the factory or a controller without an instance.
 */
package com.talvario.sdk;

import android.content.Context;
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TelematicsControllerImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class TelematicsControllerImpl_Factory implements Factory<TelematicsControllerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<RecordingEligibilityRepository> recordingEligibilityRepositoryProvider;

  public TelematicsControllerImpl_Factory(Provider<Context> contextProvider, Provider<RecordingEligibilityRepository> recordingEligibilityRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.recordingEligibilityRepositoryProvider = recordingEligibilityRepositoryProvider;
  }

  @Override
  public TelematicsControllerImpl get() {
    // The providers are read in the constructor's parameter order; whether each hands out a shared
    // or a fresh object is decided by the provider, not here.
    return newInstance(contextProvider.get(), recordingEligibilityRepositoryProvider.get());
  }

  public static TelematicsControllerImpl_Factory create(Provider<Context> contextProvider, Provider<RecordingEligibilityRepository> recordingEligibilityRepositoryProvider) {
    return new TelematicsControllerImpl_Factory(contextProvider, recordingEligibilityRepositoryProvider);
  }

  public static TelematicsControllerImpl newInstance(Context context, RecordingEligibilityRepository recordingEligibilityRepository) {
    return new TelematicsControllerImpl(context, recordingEligibilityRepository);
  }
}
