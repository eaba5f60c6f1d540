/*
 * Dagger factory for TupleWriterImpl. create stores four providers, and each get() resolves all
 * four in the constructor's order and builds a new writer through newInstance. Whether a provider
 * gives a shared or a fresh object depends on that provider, not on this factory.
 */
package com.talvario.sdk;

import android.content.Context;
import com.talvario.sdk.internal.tuplewriter.TupleSink;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TupleWriterImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class TupleWriterImpl_Factory implements Factory<TupleWriterImpl> {
  private final Provider<InternalConfiguration> configProvider;

  private final Provider<TupleSink> tupleSinkProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigTupleFactory> configTupleFactoryProvider;

  public TupleWriterImpl_Factory(Provider<InternalConfiguration> configProvider, Provider<TupleSink> tupleSinkProvider, Provider<Context> contextProvider, Provider<ConfigTupleFactory> configTupleFactoryProvider) {
    this.configProvider = configProvider;
    this.tupleSinkProvider = tupleSinkProvider;
    this.contextProvider = contextProvider;
    this.configTupleFactoryProvider = configTupleFactoryProvider;
  }

  @Override
  public TupleWriterImpl get() {
    // Every call resolves all four providers again; nothing is cached between calls.
    return newInstance(configProvider.get(), tupleSinkProvider.get(), contextProvider.get(), configTupleFactoryProvider.get());
  }

  /**
   * Only wraps the providers; none of them is resolved until get().
   */
  public static TupleWriterImpl_Factory create(Provider<InternalConfiguration> configProvider, Provider<TupleSink> tupleSinkProvider, Provider<Context> contextProvider, Provider<ConfigTupleFactory> configTupleFactoryProvider) {
    return new TupleWriterImpl_Factory(configProvider, tupleSinkProvider, contextProvider, configTupleFactoryProvider);
  }

  /**
   * Builds the writer directly from ready objects, with no providers involved.
   */
  public static TupleWriterImpl newInstance(InternalConfiguration config, TupleSink tupleSink, Context context, ConfigTupleFactory configTupleFactory) {
    return new TupleWriterImpl(config, tupleSink, context, configTupleFactory);
  }
}
