/*
 * Builds MyDrivingViewModel for the dependency graph. It holds one provider per constructor
 * argument, and each get() asks both providers again and passes their values to newInstance, so
 * every call yields a new view model. create() and newInstance() are the static entry points for
 * callers holding providers or ready arguments.
 */
package mydriving;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import resources.ResourceProvider;

public final class MyDrivingViewModel_Factory implements Factory<MyDrivingViewModel> {
  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsProvider;

  public MyDrivingViewModel_Factory(Provider<ResourceProvider> resourceProviderProvider,
      Provider<SegmentAnalyticsLogger> analyticsProvider) {
    this.resourceProviderProvider = resourceProviderProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MyDrivingViewModel get() {
    return newInstance(resourceProviderProvider.get(), analyticsProvider.get());
  }

  public static MyDrivingViewModel_Factory create(Provider<ResourceProvider> resourceProviderProvider,
      Provider<SegmentAnalyticsLogger> analyticsProvider) {
    return new MyDrivingViewModel_Factory(resourceProviderProvider, analyticsProvider);
  }

  public static MyDrivingViewModel newInstance(ResourceProvider resourceProvider, SegmentAnalyticsLogger analytics) {
    // Arguments go in the constructor's order: the resource provider first, then analytics.
    return new MyDrivingViewModel(resourceProvider, analytics);
  }
}
