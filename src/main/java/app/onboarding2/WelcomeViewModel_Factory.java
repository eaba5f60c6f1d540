/*
 * Builds WelcomeViewModel from five providers. The constructor or create only stores them. Each
 * get() then pulls one value from every provider, in constructor order, and passes them to
 * newInstance. Nothing is cached, so each call yields a new view model.
 */
package app.onboarding2;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl;
import telematics.DeviceSettings;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<AuthenticationApiImpl> authenticationApiProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ConfigProviderImpl> configProviderProvider;

  private final Provider<DeviceSettings> sdkConfigurationApiProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  /**
   * The providers are stored without being called, so no dependency is resolved until get() runs.
   */
  public WelcomeViewModel_Factory(Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<DeviceSettings> sdkConfigurationApiProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    this.authenticationApiProvider = authenticationApiProvider;
    this.navigatorProvider = navigatorProvider;
    this.configProviderProvider = configProviderProvider;
    this.sdkConfigurationApiProvider = sdkConfigurationApiProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // Each call builds a new view model; whether the five arguments are shared between calls
    // depends only on how each provider is scoped.
    return newInstance(authenticationApiProvider.get(), navigatorProvider.get(), configProviderProvider.get(), sdkConfigurationApiProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Does the same as the constructor, giving callers a static entry point with the same argument
   * order.
   */
  public static WelcomeViewModel_Factory create(Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<DeviceSettings> sdkConfigurationApiProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    return new WelcomeViewModel_Factory(authenticationApiProvider, navigatorProvider, configProviderProvider, sdkConfigurationApiProvider, analyticsLoggerProvider);
  }

  /**
   * Lets a caller that already holds the five dependencies build the view model without providers;
   * the argument order must match WelcomeViewModel's constructor.
   */
  public static WelcomeViewModel newInstance(AuthenticationApiImpl authenticationApi, Navigator navigator, ConfigProviderImpl configProvider, DeviceSettings sdkConfigurationApi, SegmentAnalyticsLogger analyticsLogger) {
    return new WelcomeViewModel(authenticationApi, navigator, configProvider, sdkConfigurationApi, analyticsLogger);
  }
}
