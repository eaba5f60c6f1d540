/*
 * Assembles DrareRiaFactoryImpl from seven collaborators: an Android Context, an id provider, an
 * OkHttp client, an error mapper, a sensor logger, metadata and an event source. The constructor
 * and create() only keep the providers. get() resolves all seven in constructor order and passes
 * them to newInstance. Because each get() asks every provider again, the HTTP client and the other
 * parts are shared between results only if their own bindings return the same object.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

import javax.inject.Provider;

import drareria.ErrorMapper;
import drareria.DrareRiaEventSource;
import drareria.DrareRiaIdProvider;
import drareria.DrareRiaMetadata;
import drareria.SensorLogger;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Holds seven providers matching DrareRiaFactoryImpl's constructor. None is resolved here, so
 * building this factory creates no HTTP client, logger or event source.
 */
public final class DrareRiaFactoryImpl_Factory implements Factory<DrareRiaFactoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DrareRiaIdProvider> idProviderProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  private final Provider<SensorLogger> loggerProvider;

  private final Provider<DrareRiaMetadata> metadataProvider;

  private final Provider<DrareRiaEventSource> eventSourceProvider;

  /**
   * Each provider is stored as given and is neither checked nor called, so a faulty binding shows
   * up only when get() runs.
   */
  public DrareRiaFactoryImpl_Factory(Provider<Context> contextProvider,
      Provider<DrareRiaIdProvider> idProviderProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<ErrorMapper> errorMapperProvider, Provider<SensorLogger> loggerProvider,
      Provider<DrareRiaMetadata> metadataProvider,
      Provider<DrareRiaEventSource> eventSourceProvider) {
    this.contextProvider = contextProvider;
    this.idProviderProvider = idProviderProvider;
    this.httpClientProvider = httpClientProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.loggerProvider = loggerProvider;
    this.metadataProvider = metadataProvider;
    this.eventSourceProvider = eventSourceProvider;
  }

  @Override
  public DrareRiaFactoryImpl get() {
    // Resolution order is context, id provider, HTTP client, error mapper, logger, metadata, event
    // source. If one provider throws, the ones after it are never called and no
    // DrareRiaFactoryImpl is built.
    return newInstance(contextProvider.get(), idProviderProvider.get(), httpClientProvider.get(), errorMapperProvider.get(), loggerProvider.get(), metadataProvider.get(), eventSourceProvider.get());
  }

  /**
   * Static equivalent of the constructor; each call returns a new factory holding the same
   * provider references.
   */
  public static DrareRiaFactoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<DrareRiaIdProvider> idProviderProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<ErrorMapper> errorMapperProvider, Provider<SensorLogger> loggerProvider,
      Provider<DrareRiaMetadata> metadataProvider,
      Provider<DrareRiaEventSource> eventSourceProvider) {
    return new DrareRiaFactoryImpl_Factory(contextProvider, idProviderProvider, httpClientProvider, errorMapperProvider, loggerProvider, metadataProvider, eventSourceProvider);
  }

  /**
   * Takes dependencies that are already built, for callers that bypass the providers. A new
   * DrareRiaFactoryImpl is created on each call.
   */
  public static DrareRiaFactoryImpl newInstance(Context context, DrareRiaIdProvider idProvider,
      OkHttpClient httpClient, ErrorMapper errorMapper, SensorLogger logger, DrareRiaMetadata metadata,
      DrareRiaEventSource eventSource) {
    return new DrareRiaFactoryImpl(context, idProvider, httpClient, errorMapper, logger, metadata, eventSource);
  }
}
