/*
 * Builds a LoggingViewModel for Dagger: get() takes a logger from the provider and hands it to
 * newInstance. create only wraps the provider and builds nothing.
 */
package app.logging;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtfoundation.api.log.CmtLogger;

public final class LoggingViewModel_Factory implements Factory<LoggingViewModel> {
  private final Provider<CmtLogger> cmtLoggerProvider;

  public LoggingViewModel_Factory(Provider<CmtLogger> cmtLoggerProvider) {
    this.cmtLoggerProvider = cmtLoggerProvider;
  }

  @Override
  public LoggingViewModel get() {
    // Each call builds a new view model and asks the provider again, so whether view models share
    // one logger is up to that provider.
    return newInstance(cmtLoggerProvider.get());
  }

  public static LoggingViewModel_Factory create(Provider<CmtLogger> cmtLoggerProvider) {
    return new LoggingViewModel_Factory(cmtLoggerProvider);
  }

  public static LoggingViewModel newInstance(CmtLogger cmtLogger) {
    return new LoggingViewModel(cmtLogger);
  }
}
