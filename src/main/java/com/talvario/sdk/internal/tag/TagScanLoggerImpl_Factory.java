/*
 * Builds a TagScanLoggerImpl around a TupleWriter from its single provider, resolving the writer
 * on each get() and returning a new logger every time.
 */
package com.talvario.sdk.internal.tag;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;

public final class TagScanLoggerImpl_Factory implements Factory<TagScanLoggerImpl> {
  private final Provider<TupleWriter> writerProvider;

  public TagScanLoggerImpl_Factory(Provider<TupleWriter> writerProvider) {
    this.writerProvider = writerProvider;
  }

  public static TagScanLoggerImpl_Factory create(Provider<TupleWriter> writerProvider) {
    return new TagScanLoggerImpl_Factory(writerProvider);
  }

  public static TagScanLoggerImpl newInstance(TupleWriter writer) {
    return new TagScanLoggerImpl(writer);
  }

  /**
   * Nothing is cached, so repeated calls share a writer only if the provider returns the same one.
   */
  @Override
  public TagScanLoggerImpl get() {
    return newInstance(writerProvider.get());
  }
}
