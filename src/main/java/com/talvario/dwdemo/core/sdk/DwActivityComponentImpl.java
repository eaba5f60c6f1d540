/*
 * Activity-level component that fills MainActivity's fields and feeds Hilt's default view model
 * factory. inject delegates to a private method that copies values from providers on the
 * application component into the activity. viewModelComponentBuilder pairs a class-keyed map of
 * known view model names with a ComponentBuilder over the application and retained components.
 * Both components come in through the constructor and are only read here.
 */
package com.talvario.dwdemo.core.sdk;

import builders.ComponentBuilder;

import dagger.internal.LazyClassKeyMap;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import com.talvario.cmttrips.api.tripDetails.viewmodel.RoadClubTripDetailsViewModel_HiltModules;
import com.talvario.cmttrips.api.tripDetails.viewmodel.TripDetailsViewModel_HiltModules;
import com.talvario.cmttrips.api.viewmodel.RoadClubTripsViewModel_HiltModules;
import com.talvario.cmttrips.api.viewmodel.TripsViewModel_HiltModules;
import com.talvario.cmtui.api.screen.NavigationViewModel_HiltModules;
import com.talvario.dwdemo.ui.MainActivity;
import com.talvario.dwdemo.ui.HomeViewModel2_HiltModules;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public final class DwActivityComponentImpl extends DwSdkBaseComponent {
  /**
   * Passed into every ComponentBuilder this class creates, so view model components started from
   * this activity component all get the same retained component.
   */
  public final DwRetainedComponentImpl retainedComponent;

  /**
   * Supplies every MainActivity field through its providers and is also passed to every
   * ComponentBuilder created here.
   */
  public final LocationManagerSpy appComponent;

  public DwActivityComponentImpl(
          LocationManagerSpy appComponentImpl,
          DwRetainedComponentImpl retainedComponentImpl) {

    this.appComponent = appComponentImpl;
    this.retainedComponent = retainedComponentImpl;

  }

  @Override
  public final void inject(MainActivity mainActivity) {
    injectMainActivity2(mainActivity);
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory viewModelComponentBuilder() {
    // The key map is rebuilt on each call rather than cached, so every call allocates a new
    // 45-entry map.
    Map<Class<?>, Boolean> keys = viewModelKeys();
    // These arguments match those in viewModelComponentFactory; change both together.
    ComponentBuilder builder = new ComponentBuilder(appComponent, 4, retainedComponent);
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, builder);
  }

  /**
   * Sets six fields and makes one static call, then returns the same activity it was given.
   */
  private MainActivity injectMainActivity2(MainActivity instance) {
    // navigator and navigationRequests come from two separate get calls on
    // navigationControllerProvider, so whether they are one object depends on that provider's
    // scoping.
    instance.navigator = appComponent.navigationControllerProvider.get();
    instance.navigationRequests = appComponent.navigationControllerProvider.get();
    instance.zendeskIntegration = appComponent.zendeskIntegrationProvider.get();
    instance.settingsStore = appComponent.preferenceStoreProvider.get();
    instance.analyticsTracker = appComponent.analyticsManagerProvider.get();
    // This static call gets only the application component, not the activity, and runs after the
    // first five fields are set and before appUpdateManager.
    LocationManagerSpy.prepareActivityInjection(appComponent);
    instance.appUpdateManager = appComponent.appUpdateCheckerProvider.get();

    return instance;
  }

  /** Marks which view model classes (by class name) are known to Hilt. */
  @Override
  public final Map<Class<?>, Boolean> viewModelKeys() {
    // 45 is the expected size and matches the 45 put calls below. Keep it in step when entries are
    // added or removed.
    ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(45);
    // One shared TRUE marks most entries; six entries instead take their value from their view
    // model's KeyModule.provide, which for NavigationViewModel returns true.
    Boolean present = Boolean.TRUE;
    // Keys are plain class-name strings, so renaming or moving a view model class does not update
    // them. The privacy screen's key (J4.a) names AnalyticsViewModel, which the terms and waitlist
    // screens share; K4.a (the terms screen's, a key stands once) and i3.a (not identified) remain.
    builder.put("com.talvario.dwdemo.account.viewmodel.AccountViewModel", present);
    builder.put("com.talvario.dwdemo.appRating.viewmodel.AppRatingViewModel", present);
    builder.put("com.talvario.authentication.api.onboarding.viewmodel.AuthenticationViewModel", present);
    builder.put("com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel", present);
    builder.put("com.talvario.dwdemo.challenges.viewmodel.ChallengeAnnouncementViewModel", present);
    builder.put("com.talvario.dwdemo.challenges.viewmodel.ChallengeHistoryViewModel", present);
    builder.put("com.talvario.dwdemo.challenges.viewmodel.ChallengeResultsViewModel", present);
    builder.put("com.talvario.dwdemo.challenges.viewmodel.ChallengesViewModel", present);
    builder.put("com.talvario.dwdemo.dashboard.viewmodel.DashboardViewModel", present);
    builder.put("app.logging.LoggingViewModel", present);
    builder.put("com.talvario.dwdemo.account.viewmodel.DeleteAccountViewModel", present);
    builder.put("com.talvario.dwdemo.accountEdit.viewmodel.EmailEditViewModel", present);
    builder.put("faq.FaqViewModel", present);
    builder.put("com.talvario.dwdemo.general.viewmodel.GeneralViewModel", present);
    builder.put("com.talvario.dwdemo.dashboard.home.viewmodel.HomeViewModel", present);
    builder.put("com.talvario.authentication.api.onboarding.viewmodel.LoginNameViewModel", present);
    builder.put("com.talvario.authentication.api.onboarding.viewmodel.LoginPinViewModel", present);
    builder.put("com.talvario.dwdemo.ui.MainViewModel", present);
    builder.put("com.talvario.dwdemo.ui.HomeViewModel2", HomeViewModel2_HiltModules.KeyModule.provide());
    builder.put("com.talvario.dwdemo.dashboard.more.viewmodel.MoreViewModel", present);
    builder.put("mydriving.MyDrivingViewModel", present);
    builder.put("com.talvario.dwdemo.accountEdit.viewmodel.NameEditViewModel", present);
    builder.put("com.talvario.cmtui.api.screen.NavigationViewModel",
        NavigationViewModel_HiltModules.KeyModule.provide());
    builder.put("com.talvario.dwdemo.onRamp.viewmodel.OnRampViewModel", present);
    builder.put("com.talvario.dwdemo.pastTrips.viewmodel.PastTripsViewModel", present);
    builder.put("com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel", present);
    builder.put("com.talvario.authentication.api.permissions.viewmodel.PermissionsViewModel", present);
    builder.put("com.talvario.authentication.api.onboarding.viewmodel.AnalyticsViewModel", present);
    builder.put("com.talvario.dwdemo.recapDetails.viewmodel.RecapDetailsViewModel", present);
    builder.put("com.talvario.dwdemo.recaps.viewmodel.RecapsViewModel", present);
    builder.put("com.talvario.dwdemo.rewardsBooster.viewmodel.RewardsBoosterViewModel", present);
    builder.put("com.talvario.dwdemo.rewards.viewmodel.RewardsCardViewModel", present);
    builder.put("com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsDetailViewModel", present);
    builder.put("com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsModalViewModel", present);
    builder.put("viewmodel.RewardsUpdatesViewModel", present);
    builder.put("com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel", present);
    builder.put("com.talvario.cmttrips.api.tripDetails.viewmodel.RoadClubTripDetailsViewModel",
        RoadClubTripDetailsViewModel_HiltModules.KeyModule.provide());
    builder.put("com.talvario.cmttrips.api.viewmodel.RoadClubTripsViewModel",
        RoadClubTripsViewModel_HiltModules.KeyModule.provide());
    builder.put("com.talvario.dwdemo.share.viewmodel.ShareViewModel", present);
    builder.put("K4.a", present);
    builder.put("com.talvario.authentication.api.permissions.viewmodel.TrapdoorViewModel", present);
    builder.put("com.talvario.cmttrips.api.tripDetails.viewmodel.TripDetailsViewModel",
        TripDetailsViewModel_HiltModules.KeyModule.provide());
    builder.put("com.talvario.cmttrips.api.viewmodel.TripsViewModel", TripsViewModel_HiltModules.KeyModule.provide());
    builder.put("app.onboarding2.WelcomeViewModel", present);
    builder.put("i3.a", present);
    // buildOrThrow throws IllegalArgumentException if any class name was put twice, so a duplicate
    // entry fails here instead of being silently dropped.
    ImmutableMap<String, Boolean> map = builder.buildOrThrow();
    // The string keys are exposed as a Class-keyed map, so a lookup by a view model's Class
    // matches the entry holding its name.
    return LazyClassKeyMap.of(map);
  }

  @Override
  public final ComponentBuilder viewModelComponentFactory() {
    // Returns a new builder on each call, with the same three arguments used inside
    // viewModelComponentBuilder.
    return new ComponentBuilder(appComponent, 4, retainedComponent);
  }

  public static final class Constants {
    public static final int DEFAULT_INDEX = 0;
  }
}
