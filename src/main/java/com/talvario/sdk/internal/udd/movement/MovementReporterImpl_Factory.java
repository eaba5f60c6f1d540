package com.talvario.sdk.internal.udd.movement;

import javax.inject.Provider;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.util.ClockUtils;

import kotlinx.coroutines.CoroutineScope;

/**
 * Creates a new MovementReporterImpl on each get(), taking the writer, the clock and an CoroutineScope from
 * their providers.
 */
public final class MovementReporterImpl_Factory implements Provider<MovementReporterImpl> {
  private final Provider<ClockUtils> clockUtilsProvider;

  private final Provider<CoroutineScope> dispatcherProvider;

  private final Provider<TupleWriter> writerProvider;

  /**
   * Writer, clock, CoroutineScope is the order shared by this constructor, create, get and newInstance. The
   * field declarations are alphabetical and do not reflect it.
   */
  public MovementReporterImpl_Factory(Provider<TupleWriter> writerProvider,
      Provider<ClockUtils> clockUtilsProvider, Provider<CoroutineScope> dispatcherProvider) {
    this.writerProvider = writerProvider;
    this.clockUtilsProvider = clockUtilsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MovementReporterImpl get() {
    return newInstance(writerProvider.get(), clockUtilsProvider.get(), dispatcherProvider.get());
  }

  public static MovementReporterImpl_Factory create(Provider<TupleWriter> writerProvider,
      Provider<ClockUtils> clockUtilsProvider,
      Provider<CoroutineScope> dispatcherProvider) {
    return new MovementReporterImpl_Factory(writerProvider, clockUtilsProvider, dispatcherProvider);
  }

  public static MovementReporterImpl newInstance(TupleWriter writer, ClockUtils clockUtils,
      CoroutineScope dispatcher) {
    return new MovementReporterImpl(writer, clockUtils, dispatcher);
  }
}
