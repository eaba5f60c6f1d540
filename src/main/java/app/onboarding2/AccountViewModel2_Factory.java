package app.onboarding2;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl;
import telematics.DeviceSettings;

public final class AccountViewModel2_Factory implements Factory<AccountViewModel2> {
  private final Provider<AuthenticationApiImpl> authenticationApiProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ConfigProviderImpl> configProviderProvider;

  private final Provider<DeviceSettings> sdkConfigurationApiProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  public AccountViewModel2_Factory(Provider<AuthenticationApiImpl> authenticationApiProvider,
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
  public AccountViewModel2 get() {
    return newInstance(authenticationApiProvider.get(), navigatorProvider.get(), configProviderProvider.get(), sdkConfigurationApiProvider.get(), analyticsLoggerProvider.get());
  }

  public static AccountViewModel2_Factory create(Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<DeviceSettings> sdkConfigurationApiProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    return new AccountViewModel2_Factory(authenticationApiProvider, navigatorProvider, configProviderProvider, sdkConfigurationApiProvider, analyticsLoggerProvider);
  }

  public static AccountViewModel2 newInstance(AuthenticationApiImpl authenticationApi, Navigator navigator, ConfigProviderImpl configProvider, DeviceSettings sdkConfigurationApi, SegmentAnalyticsLogger analyticsLogger) {
    return new AccountViewModel2(authenticationApi, navigator, configProvider, sdkConfigurationApi, analyticsLogger);
  }
}
