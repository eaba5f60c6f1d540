package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor;
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource;
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider;

import dagger.internal.Preconditions;
import drareria.DrareRiaImpactManager;
import okhttp3.OkHttpClient;

/**
 * Entry point of the crash component, in the form of the generated components. create() builds the
 * outer component (CrashComponentImpl) through InjectorProvider, which also hands it to
 * CrashAsyncInitializerImpl so that the inner graph (CrashComponent2) is built and started off the
 * caller's thread.
 */
public final class DaggerCrashComponent {
  private DaggerCrashComponent() {
  }

  public static Factory factory() {
    return new Factory();
  }

  /**
   * All eight inputs must be non-null; the checks run before anything is built.
   */
  public static final class Factory {
    public CrashComponent3 create(CrashConfiguration configuration,
        SessionInfoProvider idProvider, PushMessageSource pushMessageSource,
        ApiLoggerFactory apiLoggerFactory, NetworkErrorExtractor networkErrorExtractor,
        DrareRiaImpactManager drareRiaImpactManager, Context context, OkHttpClient httpClient) {
      Preconditions.checkNotNull(configuration);
      Preconditions.checkNotNull(idProvider);
      Preconditions.checkNotNull(pushMessageSource);
      Preconditions.checkNotNull(apiLoggerFactory);
      Preconditions.checkNotNull(networkErrorExtractor);
      Preconditions.checkNotNull(drareRiaImpactManager);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(httpClient);
      return new InjectorProvider(configuration, idProvider, pushMessageSource, apiLoggerFactory,
          networkErrorExtractor, drareRiaImpactManager, context, httpClient).invoke();
    }
  }
}
