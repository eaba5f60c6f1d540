/*
 * Exercises the account screens and the app-rating prompt in Robolectric, with one StubServer,
 * activity, data store, signed-in API client, UserManager and preferences per test instance. Each
 * test seeds the store and builds its view model from real implementation classes over those
 * shared pieces. It then drives the view model through composed UI or by calling it directly, and
 * checks the Routes navigator, the preferences and the server's JSON data. authenticationApi and
 * configProvider return new objects on each call, but over the same shared store, preferences and
 * client. The server is stopped after every test.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.analytics3.AnalyticsEvent
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.SignedInCmtApi
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.internal.account.AccountApiImpl
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.configuration.marketingMaterials.MarketingMaterialsApiImpl
import com.talvario.cmtfoundation.internal.configuration.mobileUI.MobileUIConfigApiImpl
import com.talvario.cmtfoundation.internal.profile.CmtProfileApiImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtfoundation.internal.storage.preferences.CmtPreferencesImpl
import com.talvario.cmttrips.internal.TripsDeleteUseCaseImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.NavigationViewModel
import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.api.apptimize.ApptimizeIntegration
import com.talvario.cmtutility.api.zendesk.ZendeskIntegration
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl
import com.talvario.dwdemo.account.ui.account.AccountRoute
import com.talvario.dwdemo.account.viewmodel.AccountViewModel
import com.talvario.dwdemo.account.viewmodel.DeleteAccountViewModel
import com.talvario.dwdemo.accountEdit.viewmodel.EmailEditViewModel
import com.talvario.dwdemo.appRating.viewmodel.AppRatingViewModel
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.sdk.AccountManager
import com.talvario.sdk.UserManager
import com.talvario.sdk.internal.user.UserManagerInterface
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import profile.ProfileProvider
import profile.model.CmtProfile
import resources.ResourceProvider
import stubserver.StubServer
import tallalin.StateWatcher

/** The account screens of the More tab and the app-rating prompt, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Records the path of every requested route in order and counts back calls; navigateHome and
     * navigateWelcome are not recorded at all.
     */
    private class Routes : Navigator {
        val routes = mutableListOf<String>()
        var backs = 0
        override fun navigateTo(request: RouteRequest) { routes += request.route.path }
        override fun navigateBack() { backs++ }
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }

    /**
     * Builds a java.lang.reflect.Proxy for interface T whose every method returns null, used for
     * constructor arguments the tests never exercise. T must be an interface, and a call to a
     * method with a primitive return type would throw when null is unboxed.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Fields are set up once per test instance, and JUnit makes a new instance for each test
     * method, so each test gets its own server and sample data.
     */
    private val server = StubServer.start(0, StubServer.sampleData())
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val store = ContentDataStoreImpl(activity, DispatcherProvider2(), Logger)
    /**
     * A single client per test is shared by every API built from it, so setting online on it, as
     * the failing-deletion test does, affects all of them.
     */
    private val cmtApi by lazy { SignedInCmtApi(activity, server) }
    private val userManager = UserManager(unused<UserManagerInterface>(), null, null)
    private val preferences = CmtPreferencesImpl(activity)

    @After
    fun stop() = server.stop()

    /**
     * Returns a new AuthenticationApiImpl on each call, but over the shared userManager,
     * preferences and cmtApi, so what one copy stores in preferences is visible to the next; its
     * fourth argument is a null-returning proxy.
     */
    private fun authenticationApi() = AuthenticationApiImpl(
        userManager, DispatcherProvider2(), preferences, unused(), cmtApi, SerializersImpl(), Logger)

    private fun configProvider() = ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl())

    /**
     * Polls this activity's views with a predicate that ignores the nodes it is given and only
     * asks done.
     */
    private fun until(done: () -> Boolean) = settle(activity.window.decorView) { done() }

    /**
     * Reads the server's data afresh on each call, so the result reflects every request handled up
     * to that point.
     */
    private fun user() = server.data().getAsJsonArray("users")[0].asJsonObject

    @Test
    fun theAccountScreenShowsTheProfileFieldsTheSettingsMakeEditable() {
        // Both writes finish before the view model is built; the settings config is a JSON string
        // whose account subsection lists editing_fields as email, then name.
        runBlocking {
            store.updateProfile(CmtProfile(firstName = "Ann", lastName = "Lee", email = "ann@example.com"))
            store.updateMobileUi(MobileUIConfig(mapOf("mobileui:app:settings" to JsonPrimitive(
                """{"sections":[{"type":"appSettings","subsections":[{"type":"account","config":{"editing_fields":["email","name"]}}]}]}"""))))
        }
        val routes = Routes()
        val logger = SegmentAnalyticsLoggerImpl(Events)
        val requester = cmtApi.requester
        // Collaborators this test never reaches get null-returning proxies, and both Room
        // databases are in-memory, so nothing is left on disk between runs.
        val model = AccountViewModel(
            ProfileProvider(store), routes, preferences, configProvider(), authenticationApi(), store,
            TripsDeleteUseCaseImpl(Room.inMemoryDatabaseBuilder(activity, TripsDatabase::class.java).build(), DispatcherProvider2()),
            ContentSyncUseCaseImpl(store, MobileUIConfigApiImpl(requester, DispatcherProvider2()),
                MarketingMaterialsApiImpl(requester, DispatcherProvider2(), SerializersImpl()), DispatcherProvider2(),
                CmtProfileApiImpl(requester, DispatcherProvider2(), userManager, cmtApi, SerializersImpl()), ProfileProvider(store)),
            logger, unused<ApptimizeIntegration>(), unused<ZendeskIntegration>(),
            Room.inMemoryDatabaseBuilder(activity, HomeDatabase::class.java).build(),
        )
        val vms = ViewModelStore()
        // Placed in the store before composition so AccountRoute finds a NavigationViewModel built
        // with the same routes navigator.
        ViewModelProvider.create(vms, viewModelFactory { initializer { NavigationViewModel(routes, logger) } })[NavigationViewModel::class]
        val owner = object : ViewModelStoreOwner { override val viewModelStore = vms }
        activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { AccountRoute(model) } }

        var shown = emptyList<String>()
        // The predicate saves the texts it saw, so shown holds the pass on which the e-mail first
        // appeared. The assertion below then needs the name's index in 0 until the e-mail's index:
        // for example 2 in 0 until 3 passes, while a missing name (indexOf -1) or the e-mail
        // coming first fails.
        until { shown = nodes(activity.window.decorView).mapNotNull { text(it) }; "ann@example.com" in shown }
        // Name first, then e-mail, whatever order the config lists them in.
        assertTrue(shown.toString(), shown.indexOf("Ann Lee") in 0 until shown.indexOf("ann@example.com"))
        // The model's edit routes follow the same name-then-email order, even though
        // editing_fields lists email first.
        assertEquals(listOf("name_edit", "email_edit"), model.profileItems.value.map { it.editingRoute!!.path })
    }

    @Test
    fun aChangedEmailIsSavedAtTheServerAndTheScreenCloses() {
        // Only the e-mail is stored; the field is filled from the store after construction, so the
        // test waits for it before editing.
        runBlocking { store.updateProfile(CmtProfile(email = "driver@example.com")) }
        val routes = Routes()
        val model = EmailEditViewModel(
            AccountApiImpl(cmtApi, SerializersImpl(), store, AccountManager(activity)), ProfileProvider(store), routes,
            configProvider(), SegmentAnalyticsLoggerImpl(Events), ResourceProvider(activity),
        )
        until { model.emailField.value.text == "driver@example.com" }
        // Writing the field's state directly takes the place of typing; the assertion then checks
        // that the model treats the new value as saveable.
        model.emailField.value = TextFieldValue("new@example.com")
        assertTrue(model.isSaveEnabled)
        model.save()
        // save completes in the background; the back call is the sign it finished, after which the
        // server's stored e-mail is read.
        until { routes.backs > 0 }

        assertEquals(1, routes.backs)
        assertEquals("new@example.com", user().getAsJsonObject("profile")["email"].asString)
    }

    @Test
    fun aConfirmedDeletionSendsTheRequestToTheServerAndOpensTheProcessingScreen() {
        // The e-mail and shortUserId 41 are the values the deletion request must carry to the
        // server, as checked below.
        runBlocking { store.updateProfile(CmtProfile(firstName = "Ann", email = "driver@example.com", shortUserId = 41L)) }
        val routes = Routes()
        val model = DeleteAccountViewModel(ResourceProvider(activity), preferences, routes, authenticationApi(),
            ProfileProvider(store), SegmentAnalyticsLoggerImpl(Events))
        // deleteAccount is called without composing any screen; the test waits until a route has
        // been requested.
        model.deleteAccount()
        until { routes.routes.isNotEmpty() }

        assertEquals(listOf("delete_account_processing"), routes.routes)
        // The request lands in the first user's support_emails list, so both the e-mail and the
        // short user id are read back from the server.
        val request = user().getAsJsonArray("support_emails")[0].asJsonObject
        assertEquals("driver@example.com", request["email_address"].asString)
        assertEquals(41L, request["short_user_id"].asLong)
        // first() returns the preference's current value, which must now be true.
        assertEquals(true, runBlocking { preferences.getBoolean("requested_delete").first() })
    }

    @Test
    fun aDeletionRequestThatFailsLeavesTheDeletionUnrequested() {
        runBlocking { store.updateProfile(CmtProfile(email = "driver@example.com", shortUserId = 41L)) }
        val routes = Routes()
        val model = DeleteAccountViewModel(ResourceProvider(activity), preferences, routes, authenticationApi(),
            ProfileProvider(store), SegmentAnalyticsLoggerImpl(Events))
        // Taking the shared client offline after the view model is built, but before
        // deleteAccount, makes the server request fail.
        cmtApi.online = false
        model.deleteAccount()
        // A lambda, so each check rereads the preference's current value instead of keeping the
        // first one read.
        val requested = { runBlocking { preferences.getBoolean("requested_delete").first() } }
        // Waits until progress has cleared and the flag reads false, neither null nor true, so the
        // checks below see the finished failure.
        until { !model.deleteInProgress.value && requested() == false }

        assertEquals(emptyList<String>(), routes.routes)
        assertEquals(false, requested())
    }

    @Test
    fun theRatingPromptOpensOnlyWhenTheWatcherSaysSo() {
        // With replay = 1, tryEmit succeeds even with no subscriber, and a collector that
        // subscribes later still receives the last value.
        val state = MutableSharedFlow<Boolean>(replay = 1)
        val watcher = object : StateWatcher {
            override fun observeState() = state
            override fun reset() {}
        }
        val logged = LoggedEvents()
        // The view model is not kept in a variable; the test observes it only through the events
        // written to logged.
        AppRatingViewModel(watcher, ResourceProvider(activity), authenticationApi(), configProvider(),
            SegmentAnalyticsLoggerImpl(logged), DWApplication())
        // false is emitted first and the main looper is drained, so anything reacting to it has
        // run before the log is checked for emptiness.
        state.tryEmit(false)
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), logged.events)
        state.tryEmit(true)
        // After true, the event can arrive on a later pass, so the test waits for the first event
        // and then checks it is the only one.
        until { logged.events.isNotEmpty() }
        assertEquals(listOf("app_rating/card_appear/enjoy_popup"), logged.events)
    }
}
