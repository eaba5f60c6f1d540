/*
 * Fills the table Hilt's view-model factory creates view models from: getHiltViewModelMap puts one
 * Provider<ViewModel> per fully qualified class name, then wraps it for lookup by Class. Each
 * provider takes its dependencies from appComponent, either through a Dagger factory's create over
 * lambdas, method references and provider fields, or through a lambda that calls the constructor
 * itself. Every entry that takes a SavedStateHandle receives the single handle this instance was
 * constructed with.
 */
package com.talvario.dwdemo.core.sdk;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.dispatch2.DispatcherProvider2;
import com.google.common.collect.ImmutableMap;
import com.talvario.cmtui.api.screen.NavigationViewModel_Factory;
import com.talvario.dwdemo.ui.MainViewModel_Factory;
import com.talvario.dwdemo.ui.HomeViewModel2_Factory;
import app.onboarding2.WelcomeViewModel_Factory;
import com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel_Factory;
import com.talvario.authentication.api.permissions.viewmodel.TrapdoorViewModel_Factory;
import com.talvario.authentication.api.permissions.viewmodel.PermissionsViewModel_Factory;
import com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel_Factory;
import com.talvario.authentication.api.onboarding.viewmodel.AnalyticsViewModel_Factory;
import faq.FaqViewModel_Factory;
import com.talvario.dwdemo.general.viewmodel.GeneralViewModel_Factory;
import app.logging.LoggingViewModel_Factory;
import com.talvario.dwdemo.dashboard.more.viewmodel.MoreViewModel_Factory;
import mydriving.MyDrivingViewModel_Factory;
import com.talvario.dwdemo.recapDetails.viewmodel.RecapDetailsViewModel_Factory;
import com.talvario.dwdemo.recaps.viewmodel.RecapsViewModel_Factory;
import com.talvario.dwdemo.rewardsBooster.viewmodel.RewardsBoosterViewModel_Factory;
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsDetailViewModel_Factory;
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsModalViewModel_Factory;
import viewmodel.RewardsUpdatesViewModel_Factory;
import com.talvario.cmttrips.api.tripDetails.viewmodel.RoadClubTripDetailsViewModel_Factory;
import com.talvario.dwdemo.share.viewmodel.ShareViewModel_Factory;
import com.talvario.cmttrips.api.tripDetails.viewmodel.TripDetailsViewModel_Factory;
import com.talvario.dwdemo.challenges.viewmodel.ChallengeHistoryViewModel_Factory;
import com.talvario.dwdemo.challenges.viewmodel.ChallengeAnnouncementViewModel;
import com.talvario.dwdemo.challenges.viewmodel.ChallengeResultsViewModel;
import com.talvario.dwdemo.pastTrips.viewmodel.PastTripsViewModel;
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl;
import app.moresettings.MoreSectionsFactory;
import app.errors.ErrorChannel;
import com.talvario.dwdemo.dashboard.viewmodel.DashboardViewModel_Factory;
import com.talvario.dwdemo.dashboard.home.viewmodel.HomeViewModel_Factory;
import com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel_Factory;
import com.talvario.dwdemo.rewards.viewmodel.RewardsCardViewModel_Factory;
import com.talvario.dwdemo.onRamp.viewmodel.OnRampViewModel_Factory;
import com.talvario.authentication.api.onboarding.viewmodel.AuthenticationViewModel_Factory;
import com.talvario.authentication.api.onboarding.viewmodel.LoginPinViewModel_Factory;
import com.talvario.authentication.api.onboarding.viewmodel.LoginNameViewModel_Factory;
import com.talvario.dwdemo.challenges.viewmodel.ChallengesViewModel;
import com.talvario.cmtfoundation.internal.deviceState.DeviceStateSubscriberImpl;
import com.talvario.cmtfoundation.internal.deviceState.LocationStateChecker;
import com.talvario.cmtfoundation.internal.deviceState.PowerStateChecker;
import app.trip.review.LatestTripFinder;
import com.talvario.dwdemo.account.viewmodel.AccountViewModel;
import com.talvario.dwdemo.account.viewmodel.DeleteAccountViewModel;
import com.talvario.dwdemo.accountEdit.viewmodel.EmailEditViewModel;
import com.talvario.dwdemo.accountEdit.viewmodel.NameEditViewModel;
import com.talvario.dwdemo.appRating.viewmodel.AppRatingViewModel;
import com.talvario.cmttrips.internal.TripsDeleteUseCaseImpl;
import com.talvario.cmttrips.api.viewmodel.RoadClubTripsViewModel_Factory;
import com.talvario.cmttrips.api.viewmodel.TripsViewModel_Factory;

import components.ComponentMarker;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import javax.inject.Provider;

import viewmodels.ViewModelFactory;

/**
 * The view-model component: one provider per Hilt view model, keyed by the class names that
 * DwActivityComponentImpl.viewModelKeys() lists. Built per view model by builders.ComponentBuilder.
 * A key whose view model has no factory yet has no entry here.
 */
public final class DwViewModelComponentImpl implements ViewModelComponent, ViewModelFactory.FactoriesEntryPoint, ComponentMarker {
  /**
   * Source of every dependency below: its provider fields, its getters returning providers, its
   * createProfileProvider and createProfileApi methods, and the static LocationManagerSpy.create
   * methods that take it as argument.
   */
  public final LocationManagerSpy appComponent;

  public final DwRetainedComponentImpl retainedComponent;

  /**
   * Passed as () -> savedStateHandle to factories and straight to constructors, so each view model
   * this instance builds reads and writes this one handle.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Only keeps the three references; nothing is resolved until getHiltViewModelMap is called.
   */
  public DwViewModelComponentImpl(LocationManagerSpy appComponent,
      DwRetainedComponentImpl retainedComponent, SavedStateHandle savedStateHandle) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
    this.savedStateHandle = savedStateHandle;
  }

  /**
   * The raw (Provider) casts let factories typed to a single view model, and provider fields typed
   * to concrete dependencies, fill a map of Provider<ViewModel> and factory parameters of other
   * types; the suppressed warnings are those casts. Each call fills the whole table again.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // String keys as DwActivityComponentImpl lists them; buildOrThrow below throws
    // IllegalArgumentException if a class name is put twice, so each key may appear once.
    ImmutableMap.Builder<String, Provider<ViewModel>> builder = ImmutableMap.builder();
    // A method reference such as DispatcherProvider2::new serves as a Provider whose get() calls
    // the constructor, so each MainViewModel gets its own DispatcherProvider2; the content-sync
    // lambda likewise runs createContentSyncUseCase only when the factory asks for it.
    builder.put("com.talvario.dwdemo.ui.MainViewModel", (Provider) MainViewModel_Factory.create(
        (Provider) appComponent.sdkManagerProvider,
        () -> LocationManagerSpy.createContentSyncUseCase(appComponent),
        DispatcherProvider2::new));
    // Provider fields go in unresolved; the factory calls get() on them only when a
    // NavigationViewModel is built.
    builder.put("com.talvario.cmtui.api.screen.NavigationViewModel", (Provider) NavigationViewModel_Factory.create(
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // Same first three dependencies as MainViewModel, plus the authentication API from its own
    // lambda call per view model.
    builder.put("com.talvario.dwdemo.ui.HomeViewModel2", (Provider) HomeViewModel2_Factory.create(
        (Provider) appComponent.sdkManagerProvider,
        () -> LocationManagerSpy.createContentSyncUseCase(appComponent),
        DispatcherProvider2::new,
        () -> LocationManagerSpy.createAuthenticationApi(appComponent)));
    // createAuthenticationApi and createConfigProvider sit inside lambdas, so they run when a
    // WelcomeViewModel is built, not while this table is filled.
    builder.put("app.onboarding2.WelcomeViewModel", (Provider) WelcomeViewModel_Factory.create(
        () -> LocationManagerSpy.createAuthenticationApi(appComponent),
        (Provider) appComponent.navigationControllerProvider,
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        (Provider) appComponent.deviceSettingsProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // Two separate lambdas fill the factory's two resource-provider parameters, so
    // createResourceProvider runs once for each. The application context is cast to
    // DwApplicationBase when the view model is built; any other context type throws
    // ClassCastException then.
    builder.put("com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel", (Provider) PermissionViewModel_Factory.create(
        (Provider) appComponent.activityNavigatorProvider,
        () -> LocationManagerSpy.createPermissionRequestsProvider(appComponent),
        () -> LocationManagerSpy.createAuthenticationApi(appComponent),
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        () -> (DwApplicationBase) appComponent.applicationContext()));
    // appComponent::createProfileProvider is a Provider bound to this appComponent; each get()
    // calls createProfileProvider again. As for PermissionViewModel, two resource-provider lambdas
    // fill two parameters.
    builder.put("com.talvario.authentication.api.permissions.viewmodel.TrapdoorViewModel", (Provider) TrapdoorViewModel_Factory.create(
        () -> LocationManagerSpy.createAuthenticationApi(appComponent),
        appComponent::createProfileProvider,
        () -> LocationManagerSpy.createPermissionRequestsProvider(appComponent),
        () -> (DwApplicationBase) appComponent.applicationContext(),
        (Provider) appComponent.trapdoorStatusSourceProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    // The RoadClub rating state (72), not the standard one (42): the two share a type.
    builder.put("com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel", (Provider) RoadClubAppRatingViewModel_Factory.create(
        (Provider) appComponent.roadClubAppRatingStateProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.reviewManagerProvider,
        (Provider) appComponent.navigationControllerProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    builder.put("com.talvario.authentication.api.onboarding.viewmodel.AnalyticsViewModel", (Provider) AnalyticsViewModel_Factory.create(
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // Both providers stay unresolved until a FaqViewModel is built.
    builder.put("faq.FaqViewModel", (Provider) FaqViewModel_Factory.create(
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // getUnitConverterProvider() is called now, while the table is filled; only the provider it
    // returns waits for the view model. A lambda, by contrast, defers the whole call.
    builder.put("com.talvario.dwdemo.general.viewmodel.GeneralViewModel", (Provider) GeneralViewModel_Factory.create(
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        appComponent::createProfileProvider,
        (Provider) appComponent.deviceSettingsProvider,
        (Provider) appComponent.getUnitConverterProvider(),
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.navigationControllerProvider));
    builder.put("app.logging.LoggingViewModel", (Provider) LoggingViewModel_Factory.create(
        (Provider) appComponent.cmtLoggerProvider));
    // MoreSectionsFactory::new gives each MoreViewModel a new MoreSectionsFactory.
    builder.put("com.talvario.dwdemo.dashboard.more.viewmodel.MoreViewModel", (Provider) MoreViewModel_Factory.create(
        (Provider) appComponent.navigationControllerProvider,
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        MoreSectionsFactory::new,
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // Only a resource provider, created per build, and the analytics logger.
    builder.put("mydriving.MyDrivingViewModel", (Provider) MyDrivingViewModel_Factory.create(
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // () -> savedStateHandle returns the same handle on every call; the other dependencies are
    // appComponent providers and per-build lambdas.
    builder.put("com.talvario.dwdemo.recapDetails.viewmodel.RecapDetailsViewModel", (Provider) RecapDetailsViewModel_Factory.create(
        () -> savedStateHandle,
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        (Provider) appComponent.getScoreSourceProvider(),
        (Provider) appComponent.cmtRewardsApiProvider,
        (Provider) appComponent.cmtInsightsWeeklyHistoryApiProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.cmtLoggerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // ScoringWeekCalculatorImpl::new gives each RecapsViewModel its own calculator, as for the
    // other entries below that take one.
    builder.put("com.talvario.dwdemo.recaps.viewmodel.RecapsViewModel", (Provider) RecapsViewModel_Factory.create(
        (Provider) appComponent.getScoreSourceProvider(),
        (Provider) appComponent.cmtRewardsApiProvider,
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.cmtLoggerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        appComponent::createProfileProvider,
        (Provider) appComponent.preferenceStoreProvider,
        ScoringWeekCalculatorImpl::new));
    // getJalsaVioAlertControllerProvider() and getScoreSourceProvider() run while the table is
    // filled; their get() waits until the view model is built.
    builder.put("com.talvario.dwdemo.rewardsBooster.viewmodel.RewardsBoosterViewModel", (Provider) RewardsBoosterViewModel_Factory.create(
        (Provider) appComponent.getJalsaVioAlertControllerProvider(),
        (Provider) appComponent.getScoreSourceProvider(),
        ScoringWeekCalculatorImpl::new,
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.cmtLoggerProvider));
    // DispatcherProvider2::new and ErrorChannel::new: each RewardsDetailViewModel built gets a new
    // dispatcher provider and a new ErrorChannel.
    builder.put("com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsDetailViewModel", (Provider) RewardsDetailViewModel_Factory.create(
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        (Provider) appComponent.cmtRewardsApiProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        DispatcherProvider2::new,
        ErrorChannel::new));
    // Eight dependencies in the factory's parameter order; getProgressProviderProvider() is called
    // while the table is filled.
    builder.put("com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsModalViewModel", (Provider) RewardsModalViewModel_Factory.create(
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        (Provider) appComponent.cmtRewardsApiProvider,
        appComponent::createProfileProvider,
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.getProgressProviderProvider(),
        (Provider) appComponent.reviewManagerProvider));
    builder.put("viewmodel.RewardsUpdatesViewModel", (Provider) RewardsUpdatesViewModel_Factory.create(
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // Reads this instance's single handle, with a config provider and a resource provider created
    // per build.
    builder.put("com.talvario.cmttrips.api.tripDetails.viewmodel.RoadClubTripDetailsViewModel", (Provider) RoadClubTripDetailsViewModel_Factory.create(
        () -> savedStateHandle,
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    builder.put("com.talvario.dwdemo.share.viewmodel.ShareViewModel", (Provider) ShareViewModel_Factory.create(
        (Provider) appComponent.getAppsFlyerIntegrationProvider(),
        appComponent::createProfileProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // Ten parameters: the handle, the trip repository and two trip caches, navigation, units,
    // analytics, then a new DispatcherProvider2, a new ErrorChannel and a resource provider per
    // build.
    builder.put("com.talvario.cmttrips.api.tripDetails.viewmodel.TripDetailsViewModel", (Provider) TripDetailsViewModel_Factory.create(
        () -> savedStateHandle,
        (Provider) appComponent.getTripRepositoryProvider(),
        (Provider) appComponent.getTripCacheProviderProvider(),
        (Provider) appComponent.getCmtTripCacheProvider(),
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.getUnitConverterProvider(),
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        DispatcherProvider2::new,
        ErrorChannel::new,
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    // ChallengeHistoryViewModel_Factory.create gets its five providers in constructor order:
    // challenges API, score source, resource provider, logger, analytics logger.
    builder.put("com.talvario.dwdemo.challenges.viewmodel.ChallengeHistoryViewModel", (Provider) ChallengeHistoryViewModel_Factory.create(
        (Provider) appComponent.getCmtChallengesApiProvider(),
        (Provider) appComponent.getScoreSourceProvider(),
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        (Provider) appComponent.cmtLoggerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // The table holds only this lambda; every get(), createResourceProvider and
    // createProfileProvider call inside it runs when a ChallengeAnnouncementViewModel is
    // requested.
    builder.put("com.talvario.dwdemo.challenges.viewmodel.ChallengeAnnouncementViewModel", () -> new ChallengeAnnouncementViewModel(
        savedStateHandle,
        appComponent.getCmtChallengesApiProvider().get(),
        appComponent.navigationControllerProvider.get(),
        appComponent.getDashboardNavigatorProvider().get(),
        LocationManagerSpy.createResourceProvider(appComponent),
        appComponent.createProfileProvider(),
        appComponent.cmtLoggerProvider.get(),
        appComponent.segmentAnalyticsLoggerProvider.get()));
    // Same sources as the announcement view model, without the profile provider.
    builder.put("com.talvario.dwdemo.challenges.viewmodel.ChallengeResultsViewModel", () -> new ChallengeResultsViewModel(
        savedStateHandle,
        appComponent.getCmtChallengesApiProvider().get(),
        appComponent.navigationControllerProvider.get(),
        appComponent.getDashboardNavigatorProvider().get(),
        LocationManagerSpy.createResourceProvider(appComponent),
        appComponent.cmtLoggerProvider.get(),
        appComponent.segmentAnalyticsLoggerProvider.get()));
    // A new ScoringWeekCalculatorImpl for each PastTripsViewModel, beside this instance's single
    // handle.
    builder.put("com.talvario.dwdemo.pastTrips.viewmodel.PastTripsViewModel", () -> new PastTripsViewModel(
        savedStateHandle, new ScoringWeekCalculatorImpl()));
    // Twelve dependencies in the factory's order; getter calls such as getTripRepositoryProvider()
    // and getLowPowerModeStateSourceProvider() run while the table is filled.
    builder.put("com.talvario.dwdemo.dashboard.viewmodel.DashboardViewModel", (Provider) DashboardViewModel_Factory.create(
        () -> savedStateHandle,
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        () -> LocationManagerSpy.createContentSyncUseCase(appComponent),
        (Provider) appComponent.getTripRepositoryProvider(),
        appComponent::createProfileProvider,
        (Provider) appComponent.preferenceStoreProvider,
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        (Provider) appComponent.getDashboardNavigatorProvider(),
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.trapdoorStatusSourceProvider,
        (Provider) appComponent.getLowPowerModeStateSourceProvider()));
    // No provider builds the device-state subscriber: built here from its parts.
    builder.put("com.talvario.dwdemo.dashboard.home.viewmodel.HomeViewModel", (Provider) HomeViewModel_Factory.create(
        (Provider) appComponent.getScoreSourceProvider(),
        (Provider) appComponent.cmtInsightsApiProvider,
        appComponent::createProfileProvider,
        (Provider) appComponent.getDashboardNavigatorProvider(),
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        (Provider) appComponent.cmtLoggerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.getCardManagerProvider(),
        ScoringWeekCalculatorImpl::new,
        () -> new DeviceStateSubscriberImpl(appComponent.applicationContext(),
            appComponent.sdkManagerProvider.get(),
            new LocationStateChecker(appComponent.applicationContext()),
            new PowerStateChecker(appComponent.applicationContext()),
            appComponent.preferenceStoreProvider.get()),
        (Provider) appComponent.getFirebaseTokenRegistrarProvider(),
        (Provider) appComponent.getTargetScoreProviderProvider()));
    // Takes its card manager from the same getCardManagerProvider() getter as HomeViewModel.
    builder.put("com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel", (Provider) CardViewModel_Factory.create(
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.getDashboardNavigatorProvider(),
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.getCardManagerProvider()));
    // A new DispatcherProvider2 and ErrorChannel per build, as for RewardsDetailViewModel.
    builder.put("com.talvario.dwdemo.rewards.viewmodel.RewardsCardViewModel", (Provider) RewardsCardViewModel_Factory.create(
        (Provider) appComponent.cmtRewardsApiProvider,
        (Provider) appComponent.getScoreSourceProvider(),
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.getTargetScoreProviderProvider(),
        DispatcherProvider2::new,
        ErrorChannel::new,
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    // In ChallengesViewModel's constructor order, new LatestTripFinder() fills firstTripChecker,
    // new ScoringWeekCalculatorImpl() the scoring-week calculator, and the navigation controller
    // fills navigator. Its init block launches the challenge, head-to-head and modal fetches in
    // viewModelScope as soon as this lambda constructs it.
    builder.put("com.talvario.dwdemo.challenges.viewmodel.ChallengesViewModel", () -> new ChallengesViewModel(
        appComponent.getCmtChallengesApiProvider().get(),
        appComponent.getScoreSourceProvider().get(),
        appComponent.createProfileProvider(),
        appComponent.getTripRepositoryProvider().get(),
        new LatestTripFinder(),
        new ScoringWeekCalculatorImpl(),
        LocationManagerSpy.createConfigProvider(appComponent),
        appComponent.preferenceStoreProvider.get(),
        appComponent.navigationControllerProvider.get(),
        LocationManagerSpy.createResourceProvider(appComponent),
        appComponent.cmtLoggerProvider.get(),
        appComponent.segmentAnalyticsLoggerProvider.get()));
    // Takes the target-score provider that HomeViewModel and RewardsCardViewModel also use.
    builder.put("com.talvario.dwdemo.onRamp.viewmodel.OnRampViewModel", (Provider) OnRampViewModel_Factory.create(
        (Provider) appComponent.getTargetScoreProviderProvider(),
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        (Provider) appComponent.preferenceStoreProvider,
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider));
    // perm
    builder.put("com.talvario.authentication.api.permissions.viewmodel.PermissionsViewModel", (Provider) PermissionsViewModel_Factory.create(
        () -> LocationManagerSpy.createResourceProvider(appComponent),
        () -> (DwApplicationBase) appComponent.applicationContext()));
    // account
    builder.put("com.talvario.dwdemo.account.viewmodel.AccountViewModel", () -> new AccountViewModel(
        appComponent.createProfileProvider(),
        appComponent.navigationControllerProvider.get(),
        appComponent.preferenceStoreProvider.get(),
        LocationManagerSpy.createConfigProvider(appComponent),
        LocationManagerSpy.createAuthenticationApi(appComponent),
        appComponent.getContentDataStoreProvider().get(),
        new TripsDeleteUseCaseImpl(appComponent.getTripsDatabaseProvider().get(), new DispatcherProvider2()),
        LocationManagerSpy.createContentSyncUseCase(appComponent),
        appComponent.segmentAnalyticsLoggerProvider.get(),
        appComponent.getApptimizeIntegrationProvider().get(),
        appComponent.zendeskIntegrationProvider.get(),
        appComponent.getHomeDatabaseProvider().get()));
    // Every dependency is fetched when the view model is created; createAuthenticationApi and
    // createResourceProvider run once per DeleteAccountViewModel.
    builder.put("com.talvario.dwdemo.account.viewmodel.DeleteAccountViewModel", () -> new DeleteAccountViewModel(
        LocationManagerSpy.createResourceProvider(appComponent),
        appComponent.preferenceStoreProvider.get(),
        appComponent.navigationControllerProvider.get(),
        LocationManagerSpy.createAuthenticationApi(appComponent),
        appComponent.createProfileProvider(),
        appComponent.segmentAnalyticsLoggerProvider.get()));
    // The e-mail and name editors take the same six dependencies in the same order, starting with
    // the account API from createAccountApi.
    builder.put("com.talvario.dwdemo.accountEdit.viewmodel.EmailEditViewModel", () -> new EmailEditViewModel(
        LocationManagerSpy.createAccountApi(appComponent),
        appComponent.createProfileProvider(),
        appComponent.navigationControllerProvider.get(),
        LocationManagerSpy.createConfigProvider(appComponent),
        appComponent.segmentAnalyticsLoggerProvider.get(),
        LocationManagerSpy.createResourceProvider(appComponent)));
    // Only the view model class differs from the e-mail editor's entry.
    builder.put("com.talvario.dwdemo.accountEdit.viewmodel.NameEditViewModel", () -> new NameEditViewModel(
        LocationManagerSpy.createAccountApi(appComponent),
        appComponent.createProfileProvider(),
        appComponent.navigationControllerProvider.get(),
        LocationManagerSpy.createConfigProvider(appComponent),
        appComponent.segmentAnalyticsLoggerProvider.get(),
        LocationManagerSpy.createResourceProvider(appComponent)));
    // The standard rating state (42); e-mail support is the authentication API's request.
    builder.put("com.talvario.dwdemo.appRating.viewmodel.AppRatingViewModel", () -> new AppRatingViewModel(
        appComponent.getStateWatcherProvider().get(),
        LocationManagerSpy.createResourceProvider(appComponent),
        LocationManagerSpy.createAuthenticationApi(appComponent),
        LocationManagerSpy.createConfigProvider(appComponent),
        appComponent.segmentAnalyticsLoggerProvider.get(),
        (DwApplicationBase) appComponent.applicationContext()));
    // trips
    builder.put("com.talvario.cmttrips.api.viewmodel.RoadClubTripsViewModel", (Provider) RoadClubTripsViewModel_Factory.create(
        (Provider) appComponent.getTripCacheProviderProvider(),
        ScoringWeekCalculatorImpl::new,
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    // Thirteen dependencies; the last three are created per build: a DispatcherProvider2, an
    // ErrorChannel and a resource provider.
    builder.put("com.talvario.cmttrips.api.viewmodel.TripsViewModel", (Provider) TripsViewModel_Factory.create(
        (Provider) appComponent.getTripRepositoryProvider(),
        (Provider) appComponent.getMapImageProviderProvider(),
        (Provider) appComponent.getTripCacheProviderProvider(),
        (Provider) appComponent.getCmtTripCacheProvider(),
        (Provider) appComponent.getCmtGeocoderProvider(),
        (Provider) appComponent.navigationControllerProvider,
        (Provider) appComponent.getUnitConverterProvider(),
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.getPreLabelerProvider(),
        (Provider) appComponent.getDriveFlowSourceProvider(),
        DispatcherProvider2::new,
        ErrorChannel::new,
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    // auth
    builder.put("com.talvario.authentication.api.onboarding.viewmodel.AuthenticationViewModel", (Provider) AuthenticationViewModel_Factory.create(
        () -> LocationManagerSpy.createAuthenticationApi(appComponent),
        () -> LocationManagerSpy.createConfigProvider(appComponent),
        (Provider) appComponent.navigationControllerProvider,
        () -> LocationManagerSpy.createContentSyncUseCase(appComponent),
        (Provider) appComponent.preferenceStoreProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    // Like AuthenticationViewModel, each LoginPinViewModel gets the content sync use case from its
    // own createContentSyncUseCase call.
    builder.put("com.talvario.authentication.api.onboarding.viewmodel.LoginPinViewModel", (Provider) LoginPinViewModel_Factory.create(
        () -> LocationManagerSpy.createAuthenticationApi(appComponent),
        () -> LocationManagerSpy.createContentSyncUseCase(appComponent),
        (Provider) appComponent.navigationControllerProvider,
        appComponent::createProfileProvider,
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        (Provider) appComponent.preferenceStoreProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    // appComponent::createProfileApi defers the profile API until a LoginNameViewModel is built.
    builder.put("com.talvario.authentication.api.onboarding.viewmodel.LoginNameViewModel", (Provider) LoginNameViewModel_Factory.create(
        appComponent::createProfileApi,
        () -> LocationManagerSpy.createContentSyncUseCase(appComponent),
        (Provider) appComponent.segmentAnalyticsLoggerProvider,
        () -> LocationManagerSpy.createResourceProvider(appComponent)));
    // LazyClassKeyMap looks each Class up by its name in the built table, so a view model whose
    // name was not put above gets no provider from this map.
    return LazyClassKeyMap.of(builder.buildOrThrow());
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // The assisted-injection map is empty; every entry is in the map above.
    return ImmutableMap.of();
  }
}
