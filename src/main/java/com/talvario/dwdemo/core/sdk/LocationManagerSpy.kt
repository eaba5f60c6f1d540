/*
 * Builds the app's object graph by hand in the manner of a Dagger component. Each field is a
 * Provider over a SwitchingProvider that carries an integer id, and SwitchingProvider.get builds
 * the object for that id in one large when, pulling its dependencies back out of the component's
 * other fields. Wrapping a SwitchingProvider in DoubleCheck.provider makes it a lazily built
 * single instance, locked so that concurrent first calls still yield one object. A bare
 * SwitchingProvider builds a new object on every get, and SingleCheck holds the two worker
 * factories without locking. Nothing is built when the component is created; the graph grows on
 * demand from injectApplication, inject, the analyticsLogger getter, workerFactory and the service
 * component builder, while the companion's create functions and the member helpers make unscoped
 * objects on every call.
 */
package com.talvario.dwdemo.core.sdk

import androidx.room.Room
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck
import dagger.Lazy
import app.analytics2.SegmentAnalyticsLoggerImpl
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.ListenableWorker
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import android.app.Service
import tallalin.StateWatcher
import appsflyer.AppsFlyerIntegrationImpl
import app.apptimize.ApptimizeIntegrationImpl
import app.apptimize.ApptimizeDynamicValues
import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApiImpl
import com.talvario.authentication.internal.permissions.PermissionNavigatorImpl
import com.talvario.authentication.internal.permissions.PermissionStatusSource
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.internal.account.AccountApiImpl
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtfoundation.internal.challenges.CmtChallengesApiImpl
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.configuration.marketingMaterials.MarketingMaterialsApiImpl
import com.talvario.cmtfoundation.internal.configuration.mobileUI.MobileUIConfigApiImpl
import com.talvario.cmtfoundation.internal.jalsaVioAlert.JalsaVioAlertManagerImpl
import com.talvario.cmtfoundation.internal.jalsaVioAlert.HardBrakesImpl
import com.talvario.cmtfoundation.internal.insights.CmtInsightsApiImpl
import com.talvario.cmtfoundation.internal.insights.CmtInsightsWeeklyHistoryApiImpl
import com.talvario.cmtfoundation.internal.profile.CmtProfileApiImpl
import com.talvario.cmtfoundation.internal.rewards.CmtRewardsApiImpl
import com.talvario.cmtfoundation.internal.score.CmtScoreApiImpl
import com.talvario.cmtfoundation.internal.sdk.provider.TripStatusProviderImpl
import com.talvario.cmtfoundation.internal.storage.cache.DiskCacheProvider
import com.talvario.cmtfoundation.internal.storage.cache.ContextDiskCacheProvider
import com.talvario.cmtfoundation.internal.storage.cache.ImageCacheImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtfoundation.internal.storage.preferences.CmtPreferencesImpl
import com.talvario.cmtfoundation.internal.trips.CmtTripsApiImpl
import com.talvario.cmtfoundation.internal.trips.TripsProviderImpl
import com.talvario.cmttrips.api.cache.GeocodedDataCacheProvider
import com.talvario.cmttrips.api.cache.TripCacheProvider
import com.talvario.cmttrips.api.prelabel.PreLabeler
import com.talvario.cmttrips.api.prelabel.TimestampTripMatcher
import com.talvario.cmttrips.internal.cache.GeocodedDataCacheProviderImpl
import com.talvario.cmttrips.api.map.MapImageProvider
import com.talvario.cmttrips.api.util.CmtGeocoder
import com.talvario.cmttrips.internal.map.MapImageProviderImpl
import com.talvario.cmttrips.internal.util.CmtGeocoderImpl
import com.talvario.sdk.util.DispatchersImpl
import com.talvario.cmttrips.internal.cache.TripCacheProviderImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmttrips.internal.prelabel.PreLabelerImpl
import com.talvario.cmttrips.internal.prelabel.TimestampTripMatcherImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.api.appsflyer.AppsFlyerIntegration
import com.talvario.cmtutility.api.apptimize.ApptimizeIntegration
import com.talvario.cmtutility.api.apptimize.CustomApptimizeDynamicValues
import com.talvario.cmtutility.api.localNotification.NotificationChannelCreator
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.talvario.cmtutility.api.zendesk.ZendeskIntegration
import com.talvario.cmtutility.internal.analytics.provider.SegmentAnalyticsProviderImpl
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.cmtutility.internal.permissionRequestsProvider.PermissionRequestsProviderImpl
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl
import com.talvario.cmtutility.internal.utils.SystemClocks
import com.talvario.cmtutility.internal.utils.UnitConverterImpl
import com.talvario.dwdemo.analytics.AnalyticsProfileIdentifier
import com.talvario.dwdemo.analytics.AnalyticsProfileIdentifierImpl
import com.talvario.dwdemo.core.FirebaseTokenRegistrar
import com.talvario.dwdemo.core.FirebaseTokenRegistrarImpl
import com.talvario.dwdemo.core.TargetScoreProvider
import com.talvario.dwdemo.core.TargetScoreProviderImpl
import com.talvario.dwdemo.core.appupdate.AppUpdateManager
import com.talvario.dwdemo.core.appupdate.AppUpdateManagerImpl
import com.talvario.dwdemo.dashboard.home.data.ScoreChangeStateProviderImpl
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.generators.DailyCheckInCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.FirstTripCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.InsightsSeriesGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.OnRampCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.RewardsBoosterSeriesGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.RewardsReachedCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.RewardsUpdatesCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.ScoreChangeCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.WeeklyRecapCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.WelcomeSeriesGenerator
import com.talvario.dwdemo.dashboard.home.ui.components.CardManager
import com.talvario.dwdemo.dashboard.home.ui.components.CardManagerImpl
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator
import com.talvario.dwdemo.dashboard.ui.DashboardItemsProvider
import com.talvario.dwdemo.dashboard.ui.DashboardItemsProviderImpl
import com.talvario.dwdemo.hardBrakes.FirstJalsaVioEventRegistrar
import com.talvario.dwdemo.hardBrakes.FirstJalsaVioEventNotificationImpl
import com.talvario.dwdemo.hardBrakes.FirstJalsaVioNotificationWorker
import com.talvario.dwdemo.internal.appRating.AppRatingImpl
import com.talvario.dwdemo.internal.appRating.progressProvider.ProgressProvider
import com.talvario.dwdemo.internal.appRating.progressProvider.AppRatingProgressProviderImpl
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import com.talvario.dwdemo.internal.appRating.ratingDuration.AppRatingDurationImpl
import com.talvario.dwdemo.internal.dashboard.DashboardNavigatorImpl
import com.talvario.dwdemo.prelabel.ActivityZenteTraImpl
import com.talvario.dwdemo.prelabel.PreLabelCallback
import com.talvario.dwdemo.prelabel.PreLabelNotificationImpl
import com.talvario.dwdemo.prelabel.PreLabelNotifier
import com.talvario.dwdemo.prelabel.PreLabelNotifierImpl
import com.talvario.dwdemo.prelabel.PreLabelReceiver
import com.talvario.dwdemo.prelabel.PreLabelStateSource
import com.talvario.dwdemo.prelabel.PreLabelScheduler
import com.talvario.dwdemo.prelabel.PreLabelSchedulerImpl
import com.talvario.dwdemo.prelabel.PreLabelWorker
import com.talvario.realtimealert.core.alert.AlertPlayer
import com.talvario.realtimealert.core.alert.AlertPlayerPackage
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import com.talvario.roadclub.internal.appRating.RoadClubAppRatingImpl
import com.talvario.roadclub.internal.appRating.progressProvider.RoadClubAppRatingProgressProviderImpl
import com.talvario.sdk.AccountManager
import com.talvario.sdk.AppAnalyticsManager
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.TripManager
import com.talvario.sdk.UserManager
import com.talvario.sdk.jalsavio.JalsaVioDetector
import com.talvario.sdk.types.Configuration
import com.diskcache.diskcache.DiskCache
import com.google.common.collect.ImmutableMap
import components.ComponentBuilder
import app.prelabel.dao.PreLabelDao
import datastore.ContentDataStore
import aaos.detector.AaosDetectorUtils
import app.dispatch2.DispatcherProvider2
import jalsavio.JalsaVioAlertController
import jalsavio.JalsaVioEventSource
import cache.ImageCache
import app.insights.InsightsProvider
import app.notification.AndroidChannelCreator
import app.notification.PostLocalNotificationImpl
import logging.CmtLoggerImpl
import migrations.TripsDatabaseMigrations
import modules.AppModule
import navigation.NavigationController
import app.weekly.ActivityRecognitionPermission
import app.weekly.PermissionCheck
import permissions.PermissionStatusImpl
import permissionstatus.PermissionStatus
import datastore.PreferenceStore
import profile.ProfileProvider
import resources.ResourceProvider
import app.rewards.RewardsApi
import app.score.ScoreSource
import telematics.DeviceSettings
import telematics.TelematicsSdk
import app.jalsavio.AlertSdkImpl
import app.jalsavio.ConfigurationAdapter
import app.trapdoor.TrapdoorStatusSource
import app.trip.review.LatestTripFinder
import app.trips.TripRepository
import zentetra.api.DriveFlowSource
import zendesk.ZendeskIntegrationImpl
import java.util.Objects

/**
 * Kotlin runs the property initializers below in declaration order, but each SwitchingProvider
 * only stores the component and its id, so no binding is built during construction and a field may
 * name an id that belongs to a field declared after it. A get issued before construction finishes
 * could read a field that is still null, so the component must be fully built before any entry
 * point runs.
 */
class LocationManagerSpy(
    aaosDetectorUtils: AaosDetectorUtils,
    val contextModule: ApplicationContextModule,
    val appModule: AppModule,
) : DwSdkBaseInjector() {
    /**
     * Alias for this, for code where this means another object, such as the anonymous
     * ServiceComponentBuilder below.
     */
    val self: LocationManagerSpy = this
    /**
     * Unscoped: each get calls JalsaVioDetector.get again. AlertSdkImpl only reaches it through
     * the Lazy built in case 2, which keeps the first detector it obtains.
     */
    val jalsaVioDetectorProvider: Provider<JalsaVioDetector> = SwitchingProvider(this, 3)
    /**
     * Unscoped, so every get returns a new AppAnalyticsManager; the HardBrakesImpl of case 4 wraps
     * this provider in DoubleCheck.lazy and so keeps only the first one it asks for.
     */
    @JvmField val analyticsManagerProvider: Provider<AppAnalyticsManager> = SwitchingProvider(this, 5)
    /**
     * Scoped: one HardBrakesImpl per component. Case 2 hands it to AlertSdkImpl as the
     * AnalyticsLogger and case 26 hands it to the first-event notifier as the JalsaVioEventSource,
     * so both see the same object.
     */
    internal val hardBrakesProvider: Provider<HardBrakesImpl> = DoubleCheck.provider(SwitchingProvider(this, 4))
    /**
     * Scoped, so the single AlertSdkImpl built by case 2 is also the object behind
     * sdkManagerProvider.
     */
    val alertSdkProvider: Provider<AlertSdkImpl> = DoubleCheck.provider(SwitchingProvider(this, 2))
    /**
     * Unscoped, but case 1 only forwards alertSdkProvider.get(), so every get returns the same
     * cached AlertSdkImpl typed as TelematicsSdk. Cases 0, 17, 18, 19, 64 and 68,
     * injectApplication and createAuthenticationApi reach the SDK this way.
     */
    @JvmField val sdkManagerProvider: Provider<TelematicsSdk> = SwitchingProvider(this, 1)
    /**
     * Unscoped: each get asks the cached SDK for getConfiguration again, so callers of
     * getSdkConfiguration see whatever the SDK returns at that moment.
     */
    val sdkConfigurationProvider: Provider<TelematicsSdk.SDKConfiguration> = SwitchingProvider(this, 0)
    /**
     * Scoped: one CmtLoggerImpl shared by every binding that logs, including the workers created
     * later by the worker factories.
     */
    @JvmField val cmtLoggerProvider: Provider<CmtLogger> = DoubleCheck.provider(SwitchingProvider(this, 8))
    /**
     * Scoped; case 7 builds it from the application context and the shared logger, and both case
     * 28 and injectApplication reuse that instance.
     */
    val segmentAnalyticsProviderProvider: Provider<SegmentAnalyticsProvider> = DoubleCheck.provider(SwitchingProvider(this, 7))
    /**
     * Scoped logger returned by the analyticsLogger getter, built over the single segment
     * analytics provider.
     */
    @JvmField val segmentAnalyticsLoggerProvider: Provider<SegmentAnalyticsLogger> = DoubleCheck.provider(SwitchingProvider(this, 6))
    /**
     * Scoped: one ContentDataStoreImpl. Every ProfileProvider, ConfigProviderImpl,
     * permission-requests provider and rating component created in this class is given this same
     * store.
     */
    val contentDataStoreProvider: Provider<ContentDataStore> = DoubleCheck.provider(SwitchingProvider(this, 10))
    /**
     * Unscoped: each get calls AlertPlayerPackage.getAlertPlayer again; case 11 reads it only
     * once, because that binding is scoped.
     */
    val alertPlayerProvider: Provider<AlertPlayer> = SwitchingProvider(this, 12)
    /**
     * Scoped: one JalsaVioAlertManagerImpl, shared by the first-event worker factory (case 9) and
     * the rewards booster generator (case 61).
     */
    val jalsaVioAlertControllerProvider: Provider<JalsaVioAlertController> = DoubleCheck.provider(SwitchingProvider(this, 11))

    // Single-check provider: the switching provider creates the value, kept after the first get.
    val firstJalsaVioWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 9))
    /**
     * Scoped, so the component opens a single Room instance of trips_database; the DAO (15), the
     * trip cache (22) and the geocoded cache (74) all sit on it.
     */
    val tripsDatabaseProvider: Provider<TripsDatabase> = DoubleCheck.provider(SwitchingProvider(this, 16))
    /**
     * Unscoped, yet each get asks the same cached database for preLabelDao, so every call goes
     * back to that one Room instance.
     */
    val preLabelDaoProvider: Provider<PreLabelDao> = SwitchingProvider(this, 15)
    /**
     * Unscoped: each get walks from the SDK to its app model to the trip manager again.
     */
    val tripManagerProvider: Provider<TripManager> = SwitchingProvider(this, 18)
    /**
     * Unscoped, like the next two fields: PassThruRequester.get, a new CmtApiImpl and
     * UserManager.get run on every get, so each consumer of cmtApiProvider holds its own
     * CmtApiImpl.
     */
    val passThruRequesterProvider: Provider<PassThruRequester> = SwitchingProvider(this, 20)
    internal val cmtApiProvider: Provider<CmtApiImpl> = SwitchingProvider(this, 19)
    val userManagerProvider: Provider<UserManager> = SwitchingProvider(this, 21)
    /**
     * Scoped: one TripsProviderImpl acts as the TripRepository for the pre-labeler, the trip
     * matcher and the home card generators.
     */
    val tripRepositoryProvider: Provider<TripRepository> = DoubleCheck.provider(SwitchingProvider(this, 17))
    val tripCacheProviderProvider: Provider<TripCacheProvider> = DoubleCheck.provider(SwitchingProvider(this, 22))
    /**
     * Scoped; it depends on tripRepositoryProvider and therefore shares the pre-labeler's
     * repository.
     */
    val timestampTripMatcherProvider: Provider<TimestampTripMatcher> = DoubleCheck.provider(SwitchingProvider(this, 23))
    /**
     * Scoped: one PreLabelerImpl, used by PreLabelReceiver through inject and by every
     * PreLabelWorker that case 13 creates.
     */
    val preLabelerProvider: Provider<PreLabeler> = DoubleCheck.provider(SwitchingProvider(this, 14))

    // Single-check provider, like the one above.
    val preLabelWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 13))
    val appsFlyerIntegrationProvider: Provider<AppsFlyerIntegration> = DoubleCheck.provider(SwitchingProvider(this, 24))
    /**
     * Scoped, so the application and the profile identifier of case 28 hold the same Apptimize
     * integration.
     */
    val apptimizeIntegrationProvider: Provider<ApptimizeIntegration> = DoubleCheck.provider(SwitchingProvider(this, 25))
    /**
     * Scoped: one CmtPreferencesImpl behind PreferenceStore, read by the first-event notifier, the
     * unit converter, the authentication API and several card generators.
     */
    @JvmField val preferenceStoreProvider: Provider<PreferenceStore> = DoubleCheck.provider(SwitchingProvider(this, 27))
    /**
     * Scoped binding for the FirstJalsaVioEventNotificationImpl of case 26, which
     * injectApplication assigns to the application's firstJalsaVioEventNotification field.
     */
    val firstJalsaVioEventRegistrarProvider: Provider<FirstJalsaVioEventRegistrar> =
        DoubleCheck.provider(SwitchingProvider(this, 26))
    /**
     * Scoped; the application and the profile identifier share this one instance.
     */
    @JvmField val zendeskIntegrationProvider: Provider<ZendeskIntegration> = DoubleCheck.provider(SwitchingProvider(this, 29))
    /**
     * Unscoped: each get builds a new AnalyticsProfileIdentifierImpl, though the analytics,
     * Apptimize and Zendesk objects it receives are the shared scoped ones.
     */
    val analyticsProfileIdentifierProvider: Provider<AnalyticsProfileIdentifier> = SwitchingProvider(this, 28)
    /**
     * Scoped, so createWorkManager runs for it only once, when it is first built.
     */
    val preLabelSchedulerProvider: Provider<PreLabelScheduler> = DoubleCheck.provider(SwitchingProvider(this, 30))
    /**
     * Unscoped: each get returns a new TripStatusProviderImpl. Case 31 hands over this provider
     * itself, not an instance, so PreLabelNotifierImpl gets a fresh object each time it calls get.
     */
    val driveFlowSourceProvider: Provider<DriveFlowSource> = SwitchingProvider(this, 32)
    /**
     * Scoped: one ApptimizeDynamicValues, read by every ConfigProviderImpl that
     * createConfigProvider builds.
     */
    val customApptimizeDynamicValuesProvider: Provider<CustomApptimizeDynamicValues> =
        DoubleCheck.provider(SwitchingProvider(this, 33))
    /**
     * Scoped ActivityRecognitionPermission, injected into the activity source that case 34 builds.
     */
    val permissionCheckProvider: Provider<PermissionCheck> = DoubleCheck.provider(SwitchingProvider(this, 35))
    /**
     * Scoped: one ActivityZenteTraImpl, given both to PreLabelNotifierImpl in case 31 and to the
     * application's activityZenteTra field.
     */
    val preLabelStateSourceProvider: Provider<PreLabelStateSource> = DoubleCheck.provider(SwitchingProvider(this, 34))
    val notificationChannelCreatorProvider: Provider<NotificationChannelCreator> = DoubleCheck.provider(SwitchingProvider(this, 37))
    /**
     * Holds the PreLabelNotificationImpl of case 36; inject assigns it to the receiver's
     * preLabelNotification, and case 31 passes it on to PreLabelNotifierImpl.
     */
    val preLabelNotifierProvider: Provider<PreLabelNotifier> = DoubleCheck.provider(SwitchingProvider(this, 36))
    /**
     * Holds the PreLabelNotifierImpl of case 31; injectApplication assigns it to the application's
     * preLabelNotifier.
     */
    val preLabelCallbackProvider: Provider<PreLabelCallback> = DoubleCheck.provider(SwitchingProvider(this, 31))
    /**
     * Scoped NavigationController; case 69 hands it to PermissionNavigatorImpl as its Navigator.
     */
    @JvmField val navigationControllerProvider: Provider<NavigationController> = DoubleCheck.provider(SwitchingProvider(this, 38))
    /**
     * Unscoped: each get creates a new ReviewManager through ReviewManagerFactory.
     */
    @JvmField val reviewManagerProvider: Provider<com.google.android.play.core.review.ReviewManager> = SwitchingProvider(this, 39)
    /**
     * Scoped; building it runs createContentSyncUseCase and createConfigProvider once.
     */
    @JvmField val appUpdateCheckerProvider: Provider<AppUpdateManager> = DoubleCheck.provider(SwitchingProvider(this, 40))
    /**
     * Scoped single Room instance of home_database, shared by the card manager and every card
     * generator.
     */
    val homeDatabaseProvider: Provider<HomeDatabase> = DoubleCheck.provider(SwitchingProvider(this, 41))
    /**
     * Scoped: one CmtScoreApiImpl serves as the ScoreSource for the rating component, the target
     * score provider and the card generators.
     */
    val scoreSourceProvider: Provider<ScoreSource> = DoubleCheck.provider(SwitchingProvider(this, 43))
    /**
     * Scoped PermissionStatusSource typed as TrapdoorStatusSource; both rating progress providers,
     * 44 and 73, receive this same instance.
     */
    @JvmField val trapdoorStatusSourceProvider: Provider<TrapdoorStatusSource> = DoubleCheck.provider(SwitchingProvider(this, 45))
    /**
     * Scoped; AppRatingImpl and both progress providers share one AppRatingDurationImpl.
     */
    val ratingDurationProvider: Provider<RatingDuration> = DoubleCheck.provider(SwitchingProvider(this, 46))
    /**
     * Scoped progress provider for the app-rating component of case 42;
     * roadClubProgressProviderProvider holds a separate one for the RoadClub rating.
     */
    val progressProviderProvider: Provider<ProgressProvider> = DoubleCheck.provider(SwitchingProvider(this, 44))
    /**
     * Scoped: one AppRatingImpl typed as StateWatcher. roadClubAppRatingStateProvider is a second
     * StateWatcher binding, so callers choose by field, not by type.
     */
    val stateWatcherProvider: Provider<StateWatcher> = DoubleCheck.provider(SwitchingProvider(this, 42))
    /**
     * Holds the scoped DashboardItemsProviderImpl of case 48; case 47 is its only reader in this
     * component.
     */
    val lowPowerModeStateSourceProvider: Provider<DashboardItemsProvider> = DoubleCheck.provider(SwitchingProvider(this, 48))
    val dashboardNavigatorProvider: Provider<DashboardNavigator> = DoubleCheck.provider(SwitchingProvider(this, 47))
    /**
     * Scoped: one TargetScoreProviderImpl shared by the welcome, daily check-in and on-ramp
     * generators.
     */
    val targetScoreProviderProvider: Provider<TargetScoreProvider> = DoubleCheck.provider(SwitchingProvider(this, 51))
    /**
     * The generator providers from here down are unscoped; only case 49 reads them, and because
     * the card manager is scoped, each generator is built once, together with it.
     */
    val welcomeSeriesGeneratorProvider: Provider<WelcomeSeriesGenerator> = SwitchingProvider(this, 50)
    val firstTripCardGeneratorProvider: Provider<FirstTripCardGenerator> = SwitchingProvider(this, 52)
    val dailyCheckInCardGeneratorProvider: Provider<DailyCheckInCardGenerator> = SwitchingProvider(this, 53)
    /**
     * Scoped CmtRewardsApiImpl, used as the RewardsApi of the weekly recap generator.
     */
    @JvmField internal val cmtRewardsApiProvider: Provider<CmtRewardsApiImpl> = DoubleCheck.provider(SwitchingProvider(this, 55))
    val weeklyRecapCardGeneratorProvider: Provider<WeeklyRecapCardGenerator> = SwitchingProvider(this, 54)
    val scoreChangeCardGeneratorProvider: Provider<ScoreChangeCardGenerator> = SwitchingProvider(this, 56)
    internal val rewardsUpdatesCardGeneratorProvider: Provider<RewardsUpdatesCardGenerator> = SwitchingProvider(this, 57)
    val onRampCardGeneratorProvider: Provider<OnRampCardGenerator> = SwitchingProvider(this, 58)
    /**
     * Unscoped: each get builds a new CmtInsightsApiImpl over a new CmtApiImpl.
     */
    @JvmField internal val cmtInsightsApiProvider: Provider<CmtInsightsApiImpl> = SwitchingProvider(this, 60)
    val insightsSeriesGeneratorProvider: Provider<InsightsSeriesGenerator> = SwitchingProvider(this, 59)
    val rewardsBoosterSeriesGeneratorProvider: Provider<RewardsBoosterSeriesGenerator> = SwitchingProvider(this, 61)
    internal val rewardsReachedCardGeneratorProvider: Provider<RewardsReachedCardGenerator> = SwitchingProvider(this, 62)
    /**
     * Scoped: building the one CardManagerImpl builds all ten generators and, through them, the
     * home database, score source, trip repository and target score provider.
     */
    val cardManagerProvider: Provider<CardManager> = DoubleCheck.provider(SwitchingProvider(this, 49))
    val cmtChallengesApiProvider: Provider<CmtChallengesApiImpl> = SwitchingProvider(this, 63)
    /**
     * Unscoped: each get fetches the account manager from the SDK's app model again.
     */
    val accountManagerProvider: Provider<AccountManager> = SwitchingProvider(this, 64)
    /**
     * Unscoped: each get reads AppConfiguration.getConfiguration anew, and deviceSettingsProvider
     * wraps that result in a new ConfigurationAdapter on each of its gets.
     */
    val configurationProvider: Provider<Configuration> = SwitchingProvider(this, 66)
    @JvmField val deviceSettingsProvider: Provider<DeviceSettings> = SwitchingProvider(this, 65)
    val unitConverterProvider: Provider<UnitConverterImpl> = SwitchingProvider(this, 67)
    val firebaseTokenRegistrarProvider: Provider<FirebaseTokenRegistrar> = DoubleCheck.provider(SwitchingProvider(this, 68))
    /**
     * Scoped PermissionNavigatorImpl over the shared navigation controller.
     */
    @JvmField internal val activityNavigatorProvider: Provider<PermissionNavigatorImpl> = DoubleCheck.provider(SwitchingProvider(this, 69))
    /**
     * Scoped PermissionStatusImpl built from the application context.
     */
    val permissionStatusSourceProvider: Provider<PermissionStatus> = DoubleCheck.provider(SwitchingProvider(this, 70))
    @JvmField internal val cmtInsightsWeeklyHistoryApiProvider: Provider<CmtInsightsWeeklyHistoryApiImpl> =
        DoubleCheck.provider(SwitchingProvider(this, 71))
    /**
     * Scoped and separate from progressProviderProvider: case 73 builds a RoadClub progress
     * provider that shares only the data store, trapdoor source and rating duration with the other
     * one.
     */
    val roadClubProgressProviderProvider: Provider<ProgressProvider> = DoubleCheck.provider(SwitchingProvider(this, 73))
    /**
     * Scoped RoadClubAppRatingImpl, exposed as a second StateWatcher next to stateWatcherProvider.
     */
    @JvmField val roadClubAppRatingStateProvider: Provider<StateWatcher> = DoubleCheck.provider(SwitchingProvider(this, 72))
    /**
     * Scoped GeocodedDataCacheProviderImpl over the shared trips database.
     */
    val cmtTripCacheProvider: Provider<GeocodedDataCacheProvider> = DoubleCheck.provider(SwitchingProvider(this, 74))
    /**
     * Scoped: createDiskCache on the context provider (77) runs once, and the image cache (75) is
     * built over that one disk cache.
     */
    val diskCacheProvider: Provider<DiskCache> = DoubleCheck.provider(SwitchingProvider(this, 76))
    val imageCacheProvider: Provider<ImageCache> = DoubleCheck.provider(SwitchingProvider(this, 75))
    /**
     * Scoped ContextDiskCacheProvider; case 76 is its only reader.
     */
    internal val contextDiskCacheProvider: Provider<DiskCacheProvider> = DoubleCheck.provider(SwitchingProvider(this, 77))
    // The trips list's map thumbnails (78, on the image cache 75) and its geocoder (79).
    val mapImageProviderProvider: Provider<MapImageProvider> = DoubleCheck.provider(SwitchingProvider(this, 78))
    /**
     * Unscoped: each get creates a new CmtGeocoderImpl.
     */
    val cmtGeocoderProvider: Provider<CmtGeocoder> = SwitchingProvider(this, 79)

    /**
     * Hands the component itself, through self, to a new ComponentBuilder on every call.
     */
    override fun createComponentBuilder(): ComponentBuilder {
        return ComponentBuilder(9, self)
    }

    /**
     * Field injection for PreLabelReceiver: the pre-labeler, notification and logger are the
     * shared scoped instances, while the dispatcher object is new for each receiver injected.
     */
    override fun inject(receiver: PreLabelReceiver) {
        receiver.preLabeler = preLabelerProvider.get()
        receiver.dispatchers = DispatcherProvider2()
        receiver.preLabelNotification = preLabelNotifierProvider.get()
        receiver.logger = cmtLoggerProvider.get()
    }

    /**
     * Field injection for the application. Each get builds its binding on first use unless an
     * earlier get already did, so this call typically first constructs the SDK (AlertSdkImpl with
     * its HardBrakesImpl), the analytics stack, the integrations and the pre-label chain.
     */
    override fun injectApplication(application: DWApplication) {
        application.sdkManager = sdkManagerProvider.get()
        application.segmentAnalyticsProvider = segmentAnalyticsProviderProvider.get()
        application.appsFlyerIntegration = appsFlyerIntegrationProvider.get()
        application.apptimizeIntegration = apptimizeIntegrationProvider.get()
        application.dispatchers = DispatcherProvider2()
        application.firstJalsaVioEventNotification = firstJalsaVioEventRegistrarProvider.get()
        // analyticsProfileIdentifierProvider is unscoped, so this is a new
        // AnalyticsProfileIdentifierImpl made just for the application.
        application.analyticsProfileIdentifier = analyticsProfileIdentifierProvider.get()
        application.zendeskIntegration = zendeskIntegrationProvider.get()
        application.preLabelScheduler = preLabelSchedulerProvider.get()
        // The application's preLabelNotifier receives the PreLabelNotifierImpl from
        // preLabelCallbackProvider, and activityZenteTra receives the ActivityZenteTraImpl from
        // preLabelStateSourceProvider, the same instance that notifier was built with.
        application.preLabelNotifier = preLabelCallbackProvider.get()
        application.activityZenteTra = preLabelStateSourceProvider.get()
    }

    /**
     * Returns the shared scoped logger; the first read also builds the segment analytics provider
     * and the CmtLogger it needs.
     */
    override val analyticsLogger: SegmentAnalyticsLogger get() {
        return segmentAnalyticsLoggerProvider.get()
    }

    /**
     * Builds a new HiltWorkerFactory on every call, keyed by each worker's fully qualified class
     * name. The values are the SingleCheck fields, so repeated calls share the same assisted
     * factories, and those factories build a new worker on every create.
     */
    override fun workerFactory(): HiltWorkerFactory {
        val map = ImmutableMap.of(
            FirstJalsaVioNotificationWorker::class.java.name, firstJalsaVioWorkerFactoryProvider,
            PreLabelWorker::class.java.name, preLabelWorkerFactoryProvider
        )
        return HiltWorkerFactory(map)
    }

    /** Builds the service component, which injects the push message service. */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
        // The service argument is not stored; build creates the component from self alone.
        override fun service(service: Service): ServiceComponentBuilder = this

        // Each build creates a new DwFirebaseServiceComponent; self is used because this here
        // refers to the anonymous builder.
        override fun build(): ServiceComponent = DwFirebaseServiceComponent(self)
    }

    /**
     * Wraps the context read from the current contextModule in a new module, so contextModule must
     * already hold an AppContext or this throws the same way applicationContext does.
     */
    override fun createContextModule(): ApplicationContextModule {
        return ApplicationContextModule(applicationContext())
    }

    /**
     * Reads through the unscoped provider 0, so every call asks the SDK for its configuration
     * again rather than returning a stored copy.
     */
    override fun getSdkConfiguration(): TelematicsSdk.SDKConfiguration {
        return sdkConfigurationProvider.get()
    }

    /**
     * Builds a new CmtProfileApiImpl on every call, each with its own requester, user manager and
     * CmtApiImpl from the unscoped providers; createContentSyncUseCase is its caller here.
     */
    fun createProfileApi(): CmtProfileApiImpl {
        return CmtProfileApiImpl(
            passThruRequesterProvider.get(), DispatcherProvider2(), userManagerProvider.get(),
            cmtApiProvider.get(), SerializersImpl()
        )
    }

    /**
     * The context module's context must be an AppContext. Any other value makes the cast throw
     * ClassCastException, and a null fails the cast too. The same cast repeats wherever the
     * context is read below.
     */
    fun applicationContext(): Context {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule) as AppContext
        Preconditions.checkNotNullFromProvides(context)
        return context
    }

    /**
     * Looks the service up on every call instead of caching it; the string key is the platform's
     * notification service name. If getSystemService returns null, the non-null cast throws.
     */
    fun notificationManager(): NotificationManager {
        val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule) as AppContext
        Preconditions.checkNotNullFromProvides(context)
        return context.getSystemService("notification") as NotificationManager
    }

    /**
     * Builds a new ProfileProvider per call; every one of them wraps the same scoped
     * ContentDataStore.
     */
    fun createProfileProvider(): ProfileProvider {
        return ProfileProvider(contentDataStoreProvider.get())
    }

    companion object {
        /**
         * Runs before the activity component reads the app-update checker; that binding needs
         * nothing prepared.
         */
        @JvmStatic
        fun prepareActivityInjection(component: LocationManagerSpy) {
        }

        /**
         * New AccountApiImpl per call, over a new CmtApiImpl, the shared data store and the SDK's
         * account manager.
         */
        @JvmStatic
        fun createAccountApi(component: LocationManagerSpy): AccountApiImpl {
            return AccountApiImpl(
                component.cmtApiProvider.get(), SerializersImpl(), component.contentDataStoreProvider.get(),
                component.accountManagerProvider.get()
            )
        }

        /**
         * New AuthenticationApiImpl per call. Cases 44 and 73 each call it, so the two rating
         * progress providers hold separate instances, though both share the scoped preferences,
         * SDK and logger.
         */
        @JvmStatic
        fun createAuthenticationApi(component: LocationManagerSpy): AuthenticationApiImpl {
            return AuthenticationApiImpl(
                component.userManagerProvider.get(), DispatcherProvider2(), component.preferenceStoreProvider.get(),
                component.sdkManagerProvider.get(), component.cmtApiProvider.get(), SerializersImpl(),
                component.cmtLoggerProvider.get()
            )
        }

        /**
         * New ConfigProviderImpl per call; many bindings call this, and every instance reads the
         * same scoped data store and dynamic values.
         */
        @JvmStatic
        fun createConfigProvider(component: LocationManagerSpy): ConfigProviderImpl {
            return ConfigProviderImpl(
                component.contentDataStoreProvider.get(), component.customApptimizeDynamicValuesProvider.get(),
                SerializersImpl()
            )
        }

        /**
         * New ContentSyncUseCaseImpl per call. It asks the unscoped passThruRequesterProvider
         * twice, once for each API, and builds a fresh profile API and profile provider; case 40
         * is its caller.
         */
        @JvmStatic
        fun createContentSyncUseCase(component: LocationManagerSpy): ContentSyncUseCaseImpl {
            return ContentSyncUseCaseImpl(
                component.contentDataStoreProvider.get(),
                MobileUIConfigApiImpl(component.passThruRequesterProvider.get(), DispatcherProvider2()),
                MarketingMaterialsApiImpl(component.passThruRequesterProvider.get(), DispatcherProvider2(), SerializersImpl()),
                DispatcherProvider2(), component.createProfileApi(), component.createProfileProvider()
            )
        }

        /**
         * New PermissionRequestsProviderImpl over the shared data store; cases 44, 69 and 73 each
         * get their own.
         */
        @JvmStatic
        fun createPermissionRequestsProvider(component: LocationManagerSpy): PermissionRequestsProviderImpl {
            return PermissionRequestsProviderImpl(component.contentDataStoreProvider.get())
        }

        /**
         * Reads the module's context directly, with the same cast and check as applicationContext;
         * a new ResourceProvider per call, so each card generator holds its own.
         */
        @JvmStatic
        fun createResourceProvider(component: LocationManagerSpy): ResourceProvider {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
            Preconditions.checkNotNullFromProvides(context)
            return ResourceProvider(context)
        }

        /**
         * Not cached here: each call asks WorkManagerImpl.getInstance again, and cases 26 and 30
         * call it when they are first built. The second check turns a null instance into a
         * NullPointerException instead of passing it on.
         */
        @JvmStatic
        fun createWorkManager(component: LocationManagerSpy): WorkManagerImpl {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
            Preconditions.checkNotNullFromProvides(context)
            val workManager = WorkManagerImpl.getInstance(context)
            Preconditions.checkNotNullFromProvides(workManager)
            return workManager
        }
    }

    /** Creates the binding identified by [id] for [component]. */
    class SwitchingProvider<T>(val component: LocationManagerSpy, val id: Int) : Provider<T> {

        /**
         * The unchecked cast at the end means an id that does not match a field's declared type
         * goes unnoticed here and fails with ClassCastException only where the caller uses the
         * value. This class caches nothing; caching comes only from the DoubleCheck or SingleCheck
         * wrapper around it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // An id outside the when throws AssertionError when get is called, not when the
            // provider is constructed.
            return when (id) {
                // Asks the SDK object, the AlertSdkImpl from case 1, for its configuration;
                // checkNotNullFromProvides throws NullPointerException on a null result.
                0 -> {
                    val sdkManager = component.sdkManagerProvider.get()
                    val configuration = sdkManager.getConfiguration()
                    Preconditions.checkNotNullFromProvides(configuration)
                    configuration
                }
                // Returns the scoped AlertSdkImpl as the TelematicsSdk, so sdkManagerProvider and
                // alertSdkProvider yield one object.
                1 -> {
                    val instance = component.alertSdkProvider.get()
                    Preconditions.checkNotNullFromProvides(instance)
                    instance
                }
                // This branch never calls get on jalsaVioDetectorProvider. It passes the provider
                // on as is when it already is a Lazy, and otherwise wraps it with DoubleCheck.lazy. The
                // detector is left for AlertSdkImpl to obtain.
                2 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val detectorProvider = component.jalsaVioDetectorProvider
                    val lazyDetector: Lazy<JalsaVioDetector> =
                        if (detectorProvider is Lazy<*>) detectorProvider as Lazy<JalsaVioDetector>
                        else DoubleCheck.lazy(Objects.requireNonNull(detectorProvider))
                    // HardBrakesImpl is passed as the AnalyticsLogger, so building the SDK also
                    // builds the scoped HardBrakesImpl and its audio service lookup.
                    val logger: AnalyticsLogger = component.hardBrakesProvider.get()
                    val notificationManager = component.notificationManager()
                    AlertSdkImpl(context, lazyDetector, logger, notificationManager)
                }
                // The detector is obtained from JalsaVioDetector.get with the application context
                // rather than constructed here.
                3 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val detector = JalsaVioDetector.get(context)
                    // A null detector throws here, on the get that first needs it, which happens
                    // inside AlertSdkImpl's Lazy rather than while the SDK is being built.
                    Preconditions.checkNotNullFromProvides(detector)
                    detector
                }
                // analyticsManagerProvider is a bare SwitchingProvider, which is not a Lazy, so
                // the else branch wraps it and the first AppAnalyticsManager this Lazy builds is
                // kept for the HardBrakesImpl.
                4 -> {
                    val analyticsProvider = component.analyticsManagerProvider
                    val lazyAnalyticsManager: Lazy<AppAnalyticsManager> =
                        if (analyticsProvider is Lazy<*>) analyticsProvider as Lazy<AppAnalyticsManager>
                        else DoubleCheck.lazy(Objects.requireNonNull(analyticsProvider))
                    val context = component.applicationContext()
                    // The string key is the platform's audio service name; a null service makes
                    // the cast throw while HardBrakesImpl is being built.
                    val audioManager = context.getSystemService("audio") as AudioManager
                    HardBrakesImpl(lazyAnalyticsManager, audioManager, DispatcherProvider2())
                }
                // No dependencies; unscoped, so each get is a new manager.
                5 -> {
                    AppAnalyticsManager()
                }
                // Uses the scoped segment analytics provider, so the logger and the application
                // share it.
                6 -> {
                    val provider = component.segmentAnalyticsProviderProvider.get()
                    SegmentAnalyticsLoggerImpl(provider)
                }
                // Needs the shared CmtLogger, so building this also builds the logger if it does
                // not exist yet.
                7 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val logger = component.cmtLoggerProvider.get()
                    SegmentAnalyticsProviderImpl(context, logger)
                }
                8 -> {
                    CmtLoggerImpl()
                }
                // Returns an assisted factory, not a worker; SingleCheck keeps one factory, and
                // its create builds a new FirstJalsaVioNotificationWorker each time WorkManager
                // asks for one.
                9 -> {
                    object : WorkerAssistedFactory<ListenableWorker> {
                        override fun create(appContext: Context, workerParams: WorkerParameters): ListenableWorker {
                            val owner = component
                            // The worker gets the appContext that WorkManager passes in, while its
                            // notification helper gets the module's application context.
                            val context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.contextModule) as AppContext
                            Preconditions.checkNotNullFromProvides(context)
                            val notificationManager = owner.notificationManager()
                            val logger = owner.cmtLoggerProvider.get()
                            val postLocalNotification = PostLocalNotificationImpl(context, notificationManager, logger)
                            // A new PostLocalNotificationImpl and ProfileProvider are made for
                            // every worker; the alert manager and logger are the scoped ones, so
                            // logger and workerLogger are the same object.
                            val profileProvider = owner.createProfileProvider()
                            val jalsaVioAlertManager = owner.jalsaVioAlertControllerProvider.get()
                            val workerLogger = owner.cmtLoggerProvider.get()
                            return FirstJalsaVioNotificationWorker(
                                appContext, workerParams, postLocalNotification, profileProvider,
                                jalsaVioAlertManager, workerLogger
                            )
                        }
                    }
                }
                // One ContentDataStoreImpl per component because its field is scoped; it gets a
                // new dispatcher object and the shared logger.
                10 -> {
                    val context = component.applicationContext()
                    val dispatchers = DispatcherProvider2()
                    ContentDataStoreImpl(context, dispatchers, component.cmtLoggerProvider.get())
                }
                // Reads the unscoped alert player once, when this scoped manager is built, and the
                // manager keeps that player.
                11 -> {
                    val dispatchers = DispatcherProvider2()
                    JalsaVioAlertManagerImpl(dispatchers, component.alertPlayerProvider.get())
                }
                // Fetched from AlertPlayerPackage on every get; a null player throws
                // NullPointerException.
                12 -> {
                    val alertPlayer = AlertPlayerPackage.getAlertPlayer()
                    Preconditions.checkNotNullFromProvides(alertPlayer)
                    alertPlayer
                }
                // Assisted factory for PreLabelWorker; each create builds a new worker over the
                // shared pre-labeler and logger.
                13 -> {
                    object : WorkerAssistedFactory<ListenableWorker> {
                        override fun create(appContext: Context, workerParams: WorkerParameters): ListenableWorker {
                            return PreLabelWorker(
                                appContext, workerParams, component.preLabelerProvider.get(),
                                component.cmtLoggerProvider.get()
                            )
                        }
                    }
                }
                // The DAO is unscoped, but the repository, cache, matcher and logger are scoped,
                // and the matcher (23) wraps the same repository, so the pre-labeler and its
                // matcher see one TripRepository. Each PreLabelerImpl gets a new SystemClocks.
                14 -> {
                    val preLabelDao = component.preLabelDaoProvider.get()
                    val tripRepository = component.tripRepositoryProvider.get()
                    val tripCacheProvider = component.tripCacheProviderProvider.get()
                    val tripMatcher = component.timestampTripMatcherProvider.get()
                    val logger = component.cmtLoggerProvider.get()
                    val dispatchers = DispatcherProvider2()
                    val clocks = SystemClocks()
                    PreLabelerImpl(preLabelDao, tripRepository, tripCacheProvider, tripMatcher, logger, dispatchers, clocks)
                }
                // Asks the scoped trips database for its DAO on each get; a null DAO throws.
                15 -> {
                    val database = component.tripsDatabaseProvider.get()
                    val preLabelDao = database.preLabelDao()
                    Preconditions.checkNotNullFromProvides(preLabelDao)
                    preLabelDao
                }
                // No destructive fallback is set, so opening a stored database whose version has
                // no path through the registered migration makes Room throw instead of clearing
                // it. The name is the database file name, so changing it starts from an empty
                // file.
                16 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val builder = Room.databaseBuilder(context, TripsDatabase::class.java, "trips_database")
                    builder.addMigrations(TripsDatabaseMigrations.migration)
                    builder.build()
                }
                // The repository is a TripsProviderImpl that wraps a new CmtTripsApiImpl over a
                // new CmtApiImpl, so it shares no API object with other bindings.
                17 -> {
                    val tripManager = component.tripManagerProvider.get()
                    val cmtApi = component.cmtApiProvider.get()
                    val tripsApi = CmtTripsApiImpl(cmtApi, SerializersImpl())
                    val dispatchers = DispatcherProvider2()
                    val sdkManager = component.sdkManagerProvider.get()
                    val userManager = component.userManagerProvider.get()
                    val logger = component.cmtLoggerProvider.get()
                    TripsProviderImpl(tripManager, tripsApi, dispatchers, sdkManager, userManager, logger)
                }
                // Derived from the SDK's app model on every get; a null trip manager throws
                // NullPointerException.
                18 -> {
                    val sdkManager = component.sdkManagerProvider.get()
                    val tripManager = sdkManager.getAppModel().getTripManager()
                    Preconditions.checkNotNullFromProvides(tripManager)
                    tripManager
                }
                // A new CmtApiImpl on every get, with its own requester from the unscoped provider
                // 20 and a new dispatcher object.
                19 -> {
                    val dispatchers = DispatcherProvider2()
                    val requester = component.passThruRequesterProvider.get()
                    val serializers = SerializersImpl()
                    val logger = component.cmtLoggerProvider.get()
                    CmtApiImpl(dispatchers, requester, serializers, logger, component.sdkManagerProvider.get())
                }
                // Delegates to the static PassThruRequester.get with the application context on
                // every get; a null result throws.
                20 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val requester = PassThruRequester.get(context)
                    Preconditions.checkNotNullFromProvides(requester)
                    requester
                }
                // Same pattern as the requester: UserManager.get runs on every get, and a null
                // result throws.
                21 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val userManager = UserManager.get(context)
                    Preconditions.checkNotNullFromProvides(userManager)
                    userManager
                }
                // Shares the scoped trips database with the DAO and the geocoded cache.
                22 -> {
                    val database = component.tripsDatabaseProvider.get()
                    val serializers = SerializersImpl()
                    TripCacheProviderImpl(database, serializers)
                }
                // Takes the scoped repository; because the matcher is scoped as well, only one
                // matcher is built.
                23 -> {
                    val tripRepository = component.tripRepositoryProvider.get()
                    val dispatchers = DispatcherProvider2()
                    TimestampTripMatcherImpl(tripRepository, dispatchers)
                }
                // Built from the application context; scoping keeps it to one instance.
                24 -> {
                    val context = component.applicationContext()
                    AppsFlyerIntegrationImpl(context)
                }
                25 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    ApptimizeIntegrationImpl(context)
                }
                // The HardBrakesImpl goes in as the JalsaVioEventSource, the same object
                // AlertSdkImpl logs through, and the work manager is whatever createWorkManager
                // returns at build time.
                26 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val dispatchers = DispatcherProvider2()
                    val hardBrakes: JalsaVioEventSource = component.hardBrakesProvider.get()
                    val notificationManager = component.notificationManager()
                    val preferences = component.preferenceStoreProvider.get()
                    val workManager = createWorkManager(component)
                    FirstJalsaVioEventNotificationImpl(
                        context, dispatchers, hardBrakes, notificationManager, preferences, workManager,
                        component.cmtLoggerProvider.get()
                    )
                }
                // CmtPreferencesImpl serves as the PreferenceStore; preferenceStoreProvider scopes
                // it.
                27 -> {
                    val context = component.applicationContext()
                    CmtPreferencesImpl(context)
                }
                // A new ProfileProvider is made for each identifier, while the segment, Apptimize
                // and Zendesk objects are the scoped ones the application also holds.
                28 -> {
                    val profileProvider = component.createProfileProvider()
                    val segmentAnalyticsProvider = component.segmentAnalyticsProviderProvider.get()
                    val apptimizeIntegration = component.apptimizeIntegrationProvider.get()
                    val zendeskIntegration = component.zendeskIntegrationProvider.get()
                    AnalyticsProfileIdentifierImpl(
                        profileProvider, segmentAnalyticsProvider, apptimizeIntegration, zendeskIntegration,
                        DispatcherProvider2()
                    )
                }
                29 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    ZendeskIntegrationImpl(context, component.cmtLoggerProvider.get())
                }
                // The scheduler is tied to the WorkManagerImpl returned when it is first built.
                30 -> {
                    val workManager = createWorkManager(component)
                    PreLabelSchedulerImpl(workManager, component.cmtLoggerProvider.get())
                }
                // driveFlowSourceProvider is passed as a provider, not a value, so the notifier
                // can ask for a new TripStatusProviderImpl whenever it needs one. The activity
                // source and the PreLabelNotificationImpl are scoped and shared with the
                // application and the receiver.
                31 -> {
                    val tripStatusProvider = component.driveFlowSourceProvider
                    val dispatchers = DispatcherProvider2()
                    val logger = component.cmtLoggerProvider.get()
                    val configProvider = createConfigProvider(component)
                    val zenteTra = component.preLabelStateSourceProvider.get()
                    val preLabelNotification = component.preLabelNotifierProvider.get()
                    PreLabelNotifierImpl(
                        tripStatusProvider, dispatchers, logger, configProvider, zenteTra, preLabelNotification
                    )
                }
                // Unscoped; built anew on every get.
                32 -> {
                    TripStatusProviderImpl()
                }
                33 -> {
                    ApptimizeDynamicValues()
                }
                // The module's context is read twice and both reads give the same object. One goes to
                // the detector and one is used to create the location client.
                34 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val clientContext = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(clientContext)
                    // ActivityRecognition.getClient from Google Play services runs whenever this
                    // case builds; since the field is scoped, that happens once.
                    val client = com.google.android.gms.location.ActivityRecognition.getClient(clientContext)
                    ActivityZenteTraImpl(
                        context, client, component.permissionCheckProvider.get(), component.cmtLoggerProvider.get()
                    )
                }
                35 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    ActivityRecognitionPermission(context)
                }
                // The context and notification manager are each read twice, once for
                // PreLabelNotificationImpl and once for its PostLocalNotificationImpl;
                // getSystemService runs twice, and both loggers are the same scoped instance.
                36 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val notificationManager = component.notificationManager()
                    val notificationContext = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(notificationContext)
                    val postNotificationManager = component.notificationManager()
                    val postLogger = component.cmtLoggerProvider.get()
                    val postLocalNotification =
                        PostLocalNotificationImpl(notificationContext, postNotificationManager, postLogger)
                    // The channel creator is scoped, so this reuses the AndroidChannelCreator from
                    // case 37.
                    val channelCreator = component.notificationChannelCreatorProvider.get()
                    val logger = component.cmtLoggerProvider.get()
                    PreLabelNotificationImpl(context, notificationManager, postLocalNotification, channelCreator, logger)
                }
                // Builds the channel creator on a fresh notification service lookup.
                37 -> {
                    val notificationManager = component.notificationManager()
                    AndroidChannelCreator(notificationManager)
                }
                38 -> {
                    NavigationController()
                }
                // Prefers the context's own applicationContext and falls back to the context
                // itself when that is null; a new ReviewManager per get because the field is
                // unscoped.
                39 -> {
                    val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val applicationContext = context.applicationContext
                    val reviewContext = applicationContext ?: context
                    com.google.android.play.core.review.ReviewManagerFactory.create(reviewContext)
                }
                // Building this creates a ContentSyncUseCaseImpl with its own profile API, profile
                // provider, UI config API and marketing API, plus a separate ConfigProviderImpl.
                40 -> {
                    val contentSyncUseCase = createContentSyncUseCase(component)
                    val configProvider = createConfigProvider(component)
                    AppUpdateManagerImpl(
                        contentSyncUseCase, configProvider, DispatcherProvider2(), component.cmtLoggerProvider.get()
                    )
                }
                // home_database has neither migrations nor a fallback, so a schema version change
                // needs a migration added to this builder or Room throws when the old file is
                // opened.
                41 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    Room.databaseBuilder(context, HomeDatabase::class.java, "home_database").build()
                }
                // AppRatingImpl gets the scoped score source, trip cache and rating duration, a
                // new ConfigProviderImpl, and the progress provider of case 44, not the RoadClub
                // one.
                42 -> {
                    val contentDataStore = component.contentDataStoreProvider.get()
                    val dispatchers = DispatcherProvider2()
                    val configProvider = createConfigProvider(component)
                    val scoreSource = component.scoreSourceProvider.get()
                    val progressProvider = component.progressProviderProvider.get()
                    val tripCacheProvider = component.tripCacheProviderProvider.get()
                    val ratingDuration = component.ratingDurationProvider.get()
                    AppRatingImpl(
                        contentDataStore, dispatchers, configProvider, scoreSource, progressProvider,
                        tripCacheProvider, ratingDuration
                    )
                }
                // Scoped through scoreSourceProvider; its user manager and CmtApiImpl are fetched
                // once, at build.
                43 -> {
                    val userManager = component.userManagerProvider.get()
                    val cmtApi = component.cmtApiProvider.get()
                    CmtScoreApiImpl(userManager, cmtApi, DispatcherProvider2())
                }
                // Case 73 builds the RoadClub provider from the same kinds of arguments; each gets
                // its own authentication API, config provider and permission-requests provider,
                // but both share the trapdoor source and rating duration.
                44 -> {
                    val contentDataStore = component.contentDataStoreProvider.get()
                    val configProvider = createConfigProvider(component)
                    val authenticationApi = createAuthenticationApi(component)
                    val dispatchers = DispatcherProvider2()
                    val permissionRequestsProvider = createPermissionRequestsProvider(component)
                    AppRatingProgressProviderImpl(
                        contentDataStore, configProvider, authenticationApi, dispatchers, permissionRequestsProvider,
                        component.trapdoorStatusSourceProvider.get(), component.ratingDurationProvider.get()
                    )
                }
                // PermissionStatusSource is the object behind the TrapdoorStatusSource binding.
                45 -> {
                    PermissionStatusSource()
                }
                // Built from a new ProfileProvider and the application context; scoped, so both
                // rating chains share it.
                46 -> {
                    val profileProvider = component.createProfileProvider()
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    AppRatingDurationImpl(profileProvider, context)
                }
                // Depends on the scoped DashboardItemsProviderImpl of case 48.
                47 -> {
                    val dispatchers = DispatcherProvider2()
                    val dashboardItemsProvider = component.lowPowerModeStateSourceProvider.get()
                    DashboardNavigatorImpl(dispatchers, dashboardItemsProvider)
                }
                48 -> {
                    val configProvider = createConfigProvider(component)
                    val dispatchers = DispatcherProvider2()
                    DashboardItemsProviderImpl(configProvider, dispatchers)
                }
                // Each generator get builds a new generator, since those fields are unscoped; this
                // case runs once because cardManagerProvider is scoped. The card manager shares
                // the scoped home database with every generator it holds.
                49 -> {
                    val welcomeSeriesGenerator = component.welcomeSeriesGeneratorProvider.get()
                    val firstTripCardGenerator = component.firstTripCardGeneratorProvider.get()
                    val dailyCheckInCardGenerator = component.dailyCheckInCardGeneratorProvider.get()
                    val weeklyRecapCardGenerator = component.weeklyRecapCardGeneratorProvider.get()
                    val scoreChangeCardGenerator = component.scoreChangeCardGeneratorProvider.get()
                    val rewardsUpdatesCardGenerator = component.rewardsUpdatesCardGeneratorProvider.get()
                    val onRampCardGenerator = component.onRampCardGeneratorProvider.get()
                    val insightsSeriesGenerator = component.insightsSeriesGeneratorProvider.get()
                    val rewardsBoosterSeriesGenerator = component.rewardsBoosterSeriesGeneratorProvider.get()
                    val rewardsReachedCardGenerator = component.rewardsReachedCardGeneratorProvider.get()
                    val homeDatabase = component.homeDatabaseProvider.get()
                    val dispatchers = DispatcherProvider2()
                    val configProvider = createConfigProvider(component)
                    CardManagerImpl(
                        welcomeSeriesGenerator, firstTripCardGenerator, dailyCheckInCardGenerator,
                        weeklyRecapCardGenerator, scoreChangeCardGenerator, rewardsUpdatesCardGenerator,
                        onRampCardGenerator, insightsSeriesGenerator, rewardsBoosterSeriesGenerator,
                        rewardsReachedCardGenerator, homeDatabase, dispatchers, configProvider
                    )
                }
                // Gets a new ResourceProvider, ConfigProviderImpl and ProfileProvider, plus the
                // scoped home database and target score provider.
                50 -> {
                    val resourceProvider = createResourceProvider(component)
                    val configProvider = createConfigProvider(component)
                    val profileProvider = component.createProfileProvider()
                    val homeDatabase = component.homeDatabaseProvider.get()
                    val targetScoreProvider = component.targetScoreProviderProvider.get()
                    WelcomeSeriesGenerator(resourceProvider, configProvider, profileProvider, homeDatabase, targetScoreProvider)
                }
                // Built over the scoped score source; cases 50, 53 and 58 share the result.
                51 -> {
                    val scoreSource = component.scoreSourceProvider.get()
                    val dispatchers = DispatcherProvider2()
                    TargetScoreProviderImpl(scoreSource, dispatchers, component.cmtLoggerProvider.get())
                }
                // Each generator gets its own LatestTripFinder and ResourceProvider; the trip
                // repository and preferences are the scoped ones.
                52 -> {
                    val resourceProvider = createResourceProvider(component)
                    val profileProvider = component.createProfileProvider()
                    val tripRepository = component.tripRepositoryProvider.get()
                    val homeDatabase = component.homeDatabaseProvider.get()
                    val preferences = component.preferenceStoreProvider.get()
                    val latestTripFinder = LatestTripFinder()
                    FirstTripCardGenerator(
                        resourceProvider, profileProvider, tripRepository, homeDatabase, preferences, latestTripFinder
                    )
                }
                53 -> {
                    val resourceProvider = createResourceProvider(component)
                    val profileProvider = component.createProfileProvider()
                    val scoreSource = component.scoreSourceProvider.get()
                    val tripRepository = component.tripRepositoryProvider.get()
                    val homeDatabase = component.homeDatabaseProvider.get()
                    val latestTripFinder = LatestTripFinder()
                    val targetScoreProvider = component.targetScoreProviderProvider.get()
                    DailyCheckInCardGenerator(
                        resourceProvider, profileProvider, scoreSource, tripRepository, homeDatabase,
                        latestTripFinder, targetScoreProvider
                    )
                }
                // The weekly recap is the only generator given a RewardsApi; the scoped
                // CmtRewardsApiImpl is assigned to that interface type.
                54 -> {
                    val resourceProvider = createResourceProvider(component)
                    val configProvider = createConfigProvider(component)
                    val profileProvider = component.createProfileProvider()
                    val scoreSource = component.scoreSourceProvider.get()
                    val tripRepository = component.tripRepositoryProvider.get()
                    val homeDatabase = component.homeDatabaseProvider.get()
                    val latestTripFinder = LatestTripFinder()
                    val scoringWeekCalculator = ScoringWeekCalculatorImpl()
                    val rewardsApi: RewardsApi = component.cmtRewardsApiProvider.get()
                    WeeklyRecapCardGenerator(
                        resourceProvider, configProvider, profileProvider, scoreSource, tripRepository,
                        homeDatabase, latestTripFinder, scoringWeekCalculator, rewardsApi
                    )
                }
                // Scoped; the user manager and a new CmtApiImpl are fetched once, when it is first
                // built.
                55 -> {
                    val userManager = component.userManagerProvider.get()
                    val cmtApi = component.cmtApiProvider.get()
                    CmtRewardsApiImpl(userManager, cmtApi, DispatcherProvider2())
                }
                // A new ScoreChangeStateProviderImpl is created for the generator, wrapping the
                // scoped preference store.
                56 -> {
                    val resourceProvider = createResourceProvider(component)
                    val profileProvider = component.createProfileProvider()
                    val scoreSource = component.scoreSourceProvider.get()
                    val tripRepository = component.tripRepositoryProvider.get()
                    val homeDatabase = component.homeDatabaseProvider.get()
                    val preferences = component.preferenceStoreProvider.get()
                    val scoreChangeStateProvider = ScoreChangeStateProviderImpl(preferences)
                    val latestTripFinder = LatestTripFinder()
                    ScoreChangeCardGenerator(
                        resourceProvider, profileProvider, scoreSource, tripRepository, homeDatabase,
                        scoreChangeStateProvider, latestTripFinder
                    )
                }
                57 -> {
                    val resourceProvider = createResourceProvider(component)
                    val configProvider = createConfigProvider(component)
                    val homeDatabase = component.homeDatabaseProvider.get()
                    RewardsUpdatesCardGenerator(resourceProvider, configProvider, homeDatabase)
                }
                58 -> {
                    val resourceProvider = createResourceProvider(component)
                    val homeDatabase = component.homeDatabaseProvider.get()
                    val configProvider = createConfigProvider(component)
                    val targetScoreProvider = component.targetScoreProviderProvider.get()
                    OnRampCardGenerator(resourceProvider, homeDatabase, configProvider, targetScoreProvider)
                }
                // Uses a new CmtInsightsApiImpl as the InsightsProvider because
                // cmtInsightsApiProvider is unscoped.
                59 -> {
                    val insightsProvider: InsightsProvider = component.cmtInsightsApiProvider.get()
                    val tripRepository = component.tripRepositoryProvider.get()
                    val homeDatabase = component.homeDatabaseProvider.get()
                    val latestTripFinder = LatestTripFinder()
                    val scoringWeekCalculator = ScoringWeekCalculatorImpl()
                    val resourceProvider = createResourceProvider(component)
                    InsightsSeriesGenerator(
                        insightsProvider, tripRepository, homeDatabase, latestTripFinder, scoringWeekCalculator,
                        resourceProvider
                    )
                }
                60 -> {
                    val cmtApi = component.cmtApiProvider.get()
                    CmtInsightsApiImpl(cmtApi, DispatcherProvider2())
                }
                // Shares the scoped JalsaVioAlertManagerImpl with the first-event worker factory.
                61 -> {
                    val resourceProvider = createResourceProvider(component)
                    val scoreSource = component.scoreSourceProvider.get()
                    val jalsaVioAlertManager = component.jalsaVioAlertControllerProvider.get()
                    val homeDatabase = component.homeDatabaseProvider.get()
                    val preferences = component.preferenceStoreProvider.get()
                    val scoringWeekCalculator = ScoringWeekCalculatorImpl()
                    RewardsBoosterSeriesGenerator(
                        resourceProvider, scoreSource, jalsaVioAlertManager, homeDatabase, preferences,
                        scoringWeekCalculator
                    )
                }
                62 -> {
                    val resourceProvider = createResourceProvider(component)
                    val homeDatabase = component.homeDatabaseProvider.get()
                    RewardsReachedCardGenerator(resourceProvider, homeDatabase)
                }
                // Unscoped: every get builds a new challenges API over a new CmtApiImpl.
                63 -> {
                    val cmtApi = component.cmtApiProvider.get()
                    val serializers = SerializersImpl()
                    CmtChallengesApiImpl(cmtApi, serializers, DispatcherProvider2())
                }
                // Read from the SDK's app model on each get; a null account manager throws.
                64 -> {
                    val sdkManager = component.sdkManagerProvider.get()
                    val accountManager = sdkManager.getAppModel().getAccountManager()
                    Preconditions.checkNotNullFromProvides(accountManager)
                    accountManager
                }
                // Adapts the configuration of case 66; both are unscoped, so each get reads the
                // configuration again.
                65 -> {
                    val configuration = component.configurationProvider.get()
                    ConfigurationAdapter(configuration)
                }
                // Static AppConfiguration.getConfiguration with the application context; a null
                // configuration throws.
                66 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    val configuration = AppConfiguration.getConfiguration(context)
                    Preconditions.checkNotNullFromProvides(configuration)
                    configuration
                }
                // A new UnitConverterImpl on each get, with a new ConfigProviderImpl and the
                // scoped preferences.
                67 -> {
                    val configProvider = createConfigProvider(component)
                    val dispatchers = DispatcherProvider2()
                    UnitConverterImpl(configProvider, dispatchers, component.preferenceStoreProvider.get())
                }
                // Scoped token registrar given the application context, the SDK and the logger.
                68 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    FirebaseTokenRegistrarImpl(
                        context, component.sdkManagerProvider.get(), component.cmtLoggerProvider.get()
                    )
                }
                // Uses the scoped NavigationController as its Navigator and a new
                // permission-requests provider.
                69 -> {
                    val navigator: Navigator = component.navigationControllerProvider.get()
                    val permissionRequestsProvider = createPermissionRequestsProvider(component)
                    PermissionNavigatorImpl(navigator, permissionRequestsProvider)
                }
                70 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as AppContext
                    Preconditions.checkNotNullFromProvides(context)
                    PermissionStatusImpl(context)
                }
                // Scoped weekly history API built over a new CmtApiImpl.
                71 -> {
                    val cmtApi = component.cmtApiProvider.get()
                    CmtInsightsWeeklyHistoryApiImpl(cmtApi, SerializersImpl(), DispatcherProvider2())
                }
                // Gets the shared data store, a new config provider and the RoadClub progress
                // provider of case 73.
                72 -> {
                    val contentDataStore = component.contentDataStoreProvider.get()
                    val dispatchers = DispatcherProvider2()
                    val configProvider = createConfigProvider(component)
                    val progressProvider = component.roadClubProgressProviderProvider.get()
                    RoadClubAppRatingImpl(contentDataStore, dispatchers, configProvider, progressProvider)
                }
                73 -> {
                    val contentDataStore = component.contentDataStoreProvider.get()
                    val configProvider = createConfigProvider(component)
                    val authenticationApi = createAuthenticationApi(component)
                    val dispatchers = DispatcherProvider2()
                    val permissionRequestsProvider = createPermissionRequestsProvider(component)
                    RoadClubAppRatingProgressProviderImpl(
                        contentDataStore, configProvider, authenticationApi, dispatchers, permissionRequestsProvider,
                        component.trapdoorStatusSourceProvider.get(), component.ratingDurationProvider.get()
                    )
                }
                // Built over the scoped trips database.
                74 -> {
                    val database = component.tripsDatabaseProvider.get()
                    GeocodedDataCacheProviderImpl(database)
                }
                // Built over the scoped disk cache; scoped itself, so the map image provider (78)
                // receives this instance.
                75 -> {
                    val diskCache = component.diskCacheProvider.get()
                    ImageCacheImpl(diskCache, DispatcherProvider2())
                }
                // The disk cache comes from createDiskCache on the scoped context provider, and
                // because diskCacheProvider is scoped this runs once.
                76 -> {
                    val diskCacheLoaderFactory = component.contextDiskCacheProvider.get()
                    diskCacheLoaderFactory.createDiskCache()
                }
                77 -> {
                    val context = component.applicationContext()
                    ContextDiskCacheProvider(context, DispatcherProvider2())
                }
                // Unlike the other bindings, this passes a DispatchersImpl rather than a new
                // DispatcherProvider2; the image cache is the scoped one.
                78 -> MapImageProviderImpl(component.applicationContext(), DispatchersImpl(), component.imageCacheProvider.get())
                79 -> CmtGeocoderImpl(component.applicationContext(), DispatcherProvider2())
                else -> throw AssertionError(id)
            } as T
        }
    }
}
