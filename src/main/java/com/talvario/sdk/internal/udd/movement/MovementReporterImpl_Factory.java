package com.talvario.sdk.internal.udd.movement;

import di.Provider;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.util.ClockUtils;

import kotlinx.coroutines.E_2;

/**
 * Creates a new MovementReporterImpl on each get(), taking the writer, the clock and an E_2 from
 * their providers.
 */
public final class MovementReporterImpl_Factory implements Provider<MovementReporterImpl> {
  private final provider.Provider<ClockUtils> clockUtilsProvider;

  private final provider.Provider<E_2> dispatcherProvider;

  private final provider.Provider<TupleWriter> writerProvider;

  /**
   * Writer, clock, E_2 is the order shared by this constructor, create, get and newInstance. The
   * field declarations are alphabetical and do not reflect it.
   */
  public MovementReporterImpl_Factory(provider.Provider<TupleWriter> writerProvider,
      provider.Provider<ClockUtils> clockUtilsProvider, provider.Provider<E_2> dispatcherProvider) {
    this.writerProvider = writerProvider;
    this.clockUtilsProvider = clockUtilsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MovementReporterImpl get() {
    return newInstance(writerProvider.get(), clockUtilsProvider.get(), dispatcherProvider.get());
  }

  public static MovementReporterImpl_Factory create(provider.Provider<TupleWriter> writerProvider,
      provider.Provider<ClockUtils> clockUtilsProvider,
      provider.Provider<E_2> dispatcherProvider) {
    return new MovementReporterImpl_Factory(writerProvider, clockUtilsProvider, dispatcherProvider);
  }

  public static MovementReporterImpl newInstance(TupleWriter writer, ClockUtils clockUtils,
      E_2 dispatcher) {
    return new MovementReporterImpl(writer, clockUtils, dispatcher);
  }
}
