package com.talvario.sdk.internal.telematics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TripRecordingStateRepositoryImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class TripRecordingStateRepositoryImpl_Factory implements Factory<TripRecordingStateRepositoryImpl> {
  public TripRecordingStateRepositoryImpl_Factory() {
  }

  @Override
  public TripRecordingStateRepositoryImpl get() {
    return newInstance();
  }

  public static TripRecordingStateRepositoryImpl_Factory create() {
    return new TripRecordingStateRepositoryImpl_Factory();
  }

  public static TripRecordingStateRepositoryImpl newInstance() {
    return new TripRecordingStateRepositoryImpl();
  }
}
