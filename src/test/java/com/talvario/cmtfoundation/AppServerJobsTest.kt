/*
 * Calls each app-server client of the foundation layer through a SignedInCmtApi tied to a
 * StubServer, which is started and signed in before every test and stopped after it. Results are
 * read as the first Result2 of a flow, or taken directly where a call returns one. The server's
 * effects are checked by reading its own data through user(). Tests change the api's session and
 * online fields to reach the refused and offline paths. Several build real SDK managers over
 * proxies that answer true for booleans and null for everything else.
 */
package com.talvario.cmtfoundation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account.model.NameUpdate
import app.challenges2.ChallengesRequest
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.internal.account.AccountApiImpl
import com.talvario.cmtfoundation.internal.challenges.CmtChallengesApiImpl
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.insights.CmtInsightsApiImpl
import com.talvario.cmtfoundation.internal.insights.CmtInsightsWeeklyHistoryApiImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtfoundation.internal.trips.CmtTripsApiImpl
import com.talvario.sdk.AccountManager
import com.talvario.cmtfoundation.internal.profile.CmtProfileApiImpl
import com.talvario.cmtfoundation.internal.rewards.CmtRewardsApiImpl
import com.talvario.cmtfoundation.internal.score.CmtScoreApiImpl
import api.rewards.model.RewardClaim
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.UserManager
import com.talvario.sdk.internal.crash.settings.CrashSettings
import com.talvario.sdk.internal.profile.DaysRemainingInTrialCalculator
import com.talvario.sdk.internal.profile.ProfileManagerImpl
import com.talvario.sdk.internal.profile.ProfileSetter
import com.talvario.sdk.internal.profile.StartRecordingDatePassedCalculator
import com.talvario.sdk.types.Configuration
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.CmtLoggerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import response.Result2
import stubserver.StubServer

/**
 * Each app-server client's call, signed in, reaches the stand-in server through the SDK's
 * pass-through requester, and its result or the server's error reaches the caller.
 */
@RunWith(RobolectricTestRunner::class)
class AppServerJobsTest {

    private lateinit var server: StubServer
    private lateinit var context: Context
    /**
     * Carries the session, the online switch and the requester. A test that wants no session or no
     * network sets those fields itself.
     */
    private lateinit var cmtApi: SignedInCmtApi

    @Before
    fun signIn() {
        server = StubServer.start(0, StubServer.sampleData())
        context = ApplicationProvider.getApplicationContext()
        // A new client per test, so one test's session or offline setting never reaches the next.
        cmtApi = SignedInCmtApi(context, server)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * The first user in the server's live data, read after a call to see what the server stored.
     */
    private fun user() = server.data().getAsJsonArray("users")[0].asJsonObject

    @Test
    fun challengesAreListedAndJoined() = runBlocking {
        val api = CmtChallengesApiImpl(cmtApi, SerializersImpl(), DispatcherProvider2())
        val listed = api.getChallenges(ChallengesRequest(LocalDateTime.of(2026, 12, 14, 0, 0), LocalDateTime.of(2026, 12, 20, 0, 0))).first()
        val joined = api.optIntoChallenge(501).first()
        val headToHead = api.optIntoH2hChallenge(50.0).first()

        // single() also fails if the listing holds more than one challenge.
        assertEquals("Gentle braking week", (listed as Result2.Success).data.challenges.single().title)
        // Joining returns no data, so success is Success(Unit).
        assertEquals(Result2.Success(Unit), joined)
        // The join shows on the server: the user's first limited challenge now has an opt-in time.
        assertEquals(false, user().getAsJsonArray("limit_challenges")[0].asJsonObject["opt_in_time"].isJsonNull)
        // The head-to-head opt-in answers with the created challenge, whose id is 702.
        assertEquals(702L, (headToHead as Result2.Success).data.id)
    }

    @Test
    fun insightsAndTheirWeeklyHistoryArrive() = runBlocking {
        val insight = CmtInsightsApiImpl(cmtApi, DispatcherProvider2()).getInsights().first()
        val week = CmtInsightsWeeklyHistoryApiImpl(cmtApi, SerializersImpl(), DispatcherProvider2()).getWeeklyInsights(LocalDate.of(2026, 12, 14)).first()

        assertEquals("You braked smoothly on most drives.", (insight as Result2.Success).data.brakeAiInsight)
        // The weekly history is keyed by the date passed in, and getValue fails if that key is
        // missing.
        assertEquals("One hard brake.", (week as Result2.Success).data.getValue(LocalDate.of(2026, 12, 14)).brakeAiInsight)
    }

    @Test
    fun aTripIsReadAndRelabelled() = runBlocking {
        val api = CmtTripsApiImpl(cmtApi, SerializersImpl())
        val drive = api.getDrive("D0001").first()
        val relabelled = api.updateTransportationMode("D0001", ClassificationLabel.PASSENGER, false).first()

        assertEquals(12.4, (drive as Result2.Success).data.distanceMapmatchedKm, 0.0)
        // Relabelling returns the updated drive, so the new mode is read from the answer.
        assertEquals(ClassificationLabel.PASSENGER, (relabelled as Result2.Success).data.transportationMode)
    }

    @Test
    fun anUnknownTripIsTheServersNotFound() = runBlocking {
        val result = CmtTripsApiImpl(cmtApi, SerializersImpl()).getDrive("D9999").first()

        // A 404 arrives as Failure that keeps the raw response, including the server's body text.
        val failure = (result as Result2.Failure).rawResponse
        assertEquals(404, failure.httpCode)
        assertEquals(true, failure.rawBody?.contains("No drive D9999"))
    }

    @Test
    fun aNameChangeReachesTheServerAndTheStoredProfile() = runBlocking {
        // A real data store, so the test can see the name reach local storage as well as the
        // server.
        val store = ContentDataStoreImpl(context, DispatcherProvider2(), CmtLoggerImpl())
        // updateName returns its Result2 directly rather than through a flow.
        val result = AccountApiImpl(cmtApi, SerializersImpl(), store, AccountManager(context)).updateName(NameUpdate("Robin", "Road"))

        assertEquals(Result2.Success(Unit), result)
        assertEquals("Robin", user().getAsJsonObject("profile")["first_name"].asString)
        // The stored profile's flow must already hold the new first name when first read.
        assertEquals("Robin", store.profileFlow.first().firstName)
    }

    @Test
    fun withoutASessionTheServersRefusalReachesTheCaller() = runBlocking {
        // With no session, the server's refusal maps to NOT_AUTHORIZED.
        cmtApi.session = null
        val result = CmtInsightsApiImpl(cmtApi, DispatcherProvider2()).getInsights().first()

        assertEquals(SdkServerErrorCode.NOT_AUTHORIZED, (result as Result2.Failure).rawResponse.errorResult?.errorCode)
    }

    /** An interface whose boolean members answer true (the device is signed in) and the others null. */
    private inline fun <reified T> yes(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == Boolean::class.javaPrimitiveType) true else null } as T

    @Test
    fun aProfileUpdateTheServerRefusesReachesTheCallerWithItsCode() = runBlocking {
        // signed in on the device, but the server knows the session no more: the SDK's profile update gets its 10
        cmtApi.session = "ended"
        // This one proxy serves as the store for every calculator and setter below, so all of them
        // see a signed-in device with null values.
        val store = yes<CoreProfileDataStore>()
        val profiles = ProfileManagerImpl(yes(), store, Configuration(context), cmtApi.requester, DaysRemainingInTrialCalculator(store),
            StartRecordingDatePassedCalculator(store), ProfileSetter(store, yes(), Configuration(context)), yes(), yes<CrashSettings>())
        // The profile API uses cmtApi's requester, so the ended session is the one it sends.
        val api = CmtProfileApiImpl(cmtApi.requester, DispatcherProvider2(), UserManager(yes(), profiles, null), cmtApi, SerializersImpl())

        val failure = (api.updateProfile("Robin", "Road").first() as Result2.Failure).rawResponse
        // The server answers 400, and its error code still maps to NOT_AUTHORIZED.
        assertEquals(400, failure.httpCode)
        assertEquals(SdkServerErrorCode.NOT_AUTHORIZED, failure.errorResult?.errorCode)
    }

    @Test
    fun aClaimTheServerHoldsIsWhatItThenReturnsAndOneOverTheBalanceIsRefused() = runBlocking {
        // Claims go through cmtApi, so the UserManager here wraps only a yes proxy.
        val api = CmtRewardsApiImpl(UserManager(yes(), null, null), cmtApi, DispatcherProvider2())

        val claimed = api.claimReward(RewardClaim("Coffee", 25, 2500))
        // A claim of 25 against a balance of 2500 leaves 2475, in the answer and in the server's
        // stored balance.
        assertEquals(2475.0, (claimed as Result2.Success).data.balance)
        assertEquals(2475.0, user().getAsJsonObject("rewards_balance")["balance"].asDouble, 0.0)
        // The claim is logged as the newest transaction, with the claim's name as its reason.
        assertEquals("Coffee", user().getAsJsonArray("reward_transactions").last().asJsonObject["reason"].asString)

        // 5000 exceeds the 2475 left, so the server refuses and its balance stays as it was.
        val refused = api.claimReward(RewardClaim("Bike", 5000, 2475))
        assertEquals(SdkServerErrorCode.INSUFFICIENT_BALANCE, (refused as Result2.Failure).rawResponse.errorResult?.errorCode)
        assertEquals(2475.0, user().getAsJsonObject("rewards_balance")["balance"].asDouble, 0.0)
    }

    @Test
    fun theTargetScoreAndTheRewardsOnOfferAndPastArrive() = runBlocking {
        // the signed-in user's id (the server's 1001) names the transactions' path
        val users = UserManager(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(com.talvario.sdk.internal.user.UserManagerInterface::class.java)) { _, m, _ ->
            if (m.name == "getUserID") 1001L else null } as com.talvario.sdk.internal.user.UserManagerInterface, null, null)
        // Each of these calls returns a flow whose first item is read.
        val target = CmtScoreApiImpl(users, cmtApi, DispatcherProvider2()).getTargetScore().first()
        val rewards = CmtRewardsApiImpl(users, cmtApi, DispatcherProvider2())
        val spec = rewards.getRewardsSpec().first()
        val past = rewards.getRewardTransactions().first()

        assertEquals(90.0, (target as Result2.Success).data.targetScore, 0.0)
        assertEquals("Coffee Card", (spec as Result2.Success).data.brands.single().brandName)
        // The cast above already made spec a Success, so its data is read without another cast.
        assertEquals("coffee-1200.png", spec.data.brands.single().imageUrls?.url)
        // Amounts keep their sign and order: an earning of 1000, then a spend of 500.
        assertEquals(listOf(1000, -500), (past as Result2.Success).data.results.map { it.amount })
    }

    @Test
    fun backOnlineAScoreRequestGetsTheServersScoreNotTheOfflineFailureBefore() = runBlocking {
        // A proxy UserManagerInterface that answers 1001 for getUserID and null for every other
        // method.
        val users = UserManager(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(com.talvario.sdk.internal.user.UserManagerInterface::class.java)) { _, m, _ ->
            if (m.name == "getUserID") 1001L else null } as com.talvario.sdk.internal.user.UserManagerInterface, null, null)
        val api = CmtScoreApiImpl(users, cmtApi, DispatcherProvider2())
        // Both calls go through the same api object, so the second must not return the first
        // call's offline failure.
        cmtApi.online = false
        val offline = api.getScore().first()
        cmtApi.online = true
        val online = api.getScore().first()

        assertEquals(SdkServerErrorCode.NO_INTERNET, (offline as Result2.Failure).rawResponse.errorResult?.errorCode)
        assertEquals(86.0, (online as Result2.Success).data.overall)
    }

    @Test
    fun offlineTheCallerIsToldThereIsNoInternet() = runBlocking {
        // With online false, even a drive the server holds comes back as NO_INTERNET.
        cmtApi.online = false
        val result = CmtTripsApiImpl(cmtApi, SerializersImpl()).getDrive("D0001").first()

        assertEquals(SdkServerErrorCode.NO_INTERNET, (result as Result2.Failure).rawResponse.errorResult?.errorCode)
    }
}
