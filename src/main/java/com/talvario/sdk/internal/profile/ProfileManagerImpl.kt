/*
 * Implements the profile access point by handing date checks to the two calculators, eligibility
 * checks to the repository and crash settings, and network calls to passThruRequester. The
 * Observer-only getProfile and setProfile check authentication first and then call the typed
 * overloads. Those overloads talk to the get_profile and update_profile endpoints. On a successful
 * result, a hook wrapped around the observer passes the returned profile to profileSetter.set.
 */
package com.talvario.sdk.internal.profile

import io.reactivex.Observer
import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.crash.settings.CrashSettings
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository
import com.talvario.sdk.internal.user.UserManagerInterface
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.util.hook
import java.lang.reflect.Type

internal class ProfileManagerImpl(
    private val userManager :UserManagerInterface,
    private val coreProfileDataStore: CoreProfileDataStore,
    private val config: Configuration,
    private val passThruRequester: PassThruRequester,
    private val daysRemainingInTrialCalculator: DaysRemainingInTrialCalculator,
    private val startRecordingDateCalculator: StartRecordingDatePassedCalculator,
    private val profileSetter: ProfileSetter,
    private val ubiEligibilityRepository: UbiEligibilityRepository,
    private val crashSettings: CrashSettings
) :ProfileManager {

    /**
     * This is recomputed on every read, so each check that uses it reads the current clock and may
     * trigger the calculator's logging.
     */
    override val daysRemainingInTrial:Int
        get() = daysRemainingInTrialCalculator.calculate()

    override fun getProfile(observer: Observer<CoreProfile>): Boolean {
        val isLoggedIn: Boolean = userManager.isAuthenticated
        if (isLoggedIn) {
            getProfile(CoreProfile::class.java, observer)
        } else {
            CLog.w(TAG, "getProfile called when the user is not authenticated")
        }
        return isLoggedIn
    }

    override val userEmail:String?
        get() = coreProfileDataStore.getUserEmail()

    /**
     * Returns true if the start recording date has passed.
     */
    override val isAfterStartRecordingDate:Boolean
        get() = startRecordingDateCalculator.hasStartRecordingDatePassed()

    /**
     * All four conditions must hold; the server flag and the client flag come from config, and
     * either one alone blocks drive detection.
     */
    override val isDriveDetectionActive:Boolean
        get() = this.isUserActive && config.isDriveDetectionAllowedByServer
                && config.isDriveDetectionAllowedByClient
                && isUserRecordingEligible

    /**
     * With no expiration time stamp, daysRemainingInTrial is Int.MAX_VALUE, so only the start date
     * decides. Once expiry has passed, ceil gives 0 or less, which makes the user inactive.
     */
    override val isUserActive:Boolean
        get() = daysRemainingInTrial > 0 && isAfterStartRecordingDate

    /**
     * Either UBI eligibility or crash eligibility is enough on its own.
     */
    override val isUserRecordingEligible:Boolean
        get() = ubiEligibilityRepository.isEligible() || crashSettings.isEligible()

    /**
     * The return value is the login state at call time; when logged out, this method sends nothing
     * and does not touch the observer.
     */
    override fun setProfile(profile: CoreProfile, observer: Observer<CoreProfile>): Boolean {
        val isLoggedIn = userManager.isAuthenticated
        if (isLoggedIn) {
            setProfile(CoreProfile::class.java, profile, CoreProfile::class.java, observer)
        } else {
            CLog.w(TAG, "setProfile called when the user is not authenticated")
        }
        return isLoggedIn
    }

    override fun <T : CoreProfile> setProfile(
        requestType: Type,
        profile: T, responseType: Type, observer: Observer<T>
    ) {
        passThruRequester.post<T?, T, T, T?>(
            "/mobile/v3/update_profile",
            null as Map<String?, String?>?,  /*params*/
            profile,
            requestType,
            null,  /*urlType*/
            null as PassThruRequester.Factory<T?>?,
            responseType,
            hook(observer) {
                // The server's returned profile is stored first, and then the email from the
                // profile that was sent is kept rather than the one in the response.
                profileSetter.set(it)
                coreProfileDataStore.setUserEmail(profile.email)
            },
            null
        )
    }

    /**
     * No login check here. The Observer-only overload does that.
     */
    override fun <T : CoreProfile> getProfile(requestType: Type, observer: Observer<T>) {
        CLog.v(TAG, "getProfile")
        passThruRequester.get<T?>(
            "/mobile/v3/get_profile",
            null as Map<String?, String?>?, null,
            null as Type?, requestType,
            hook(observer) {
                // After the fetched profile is stored, its email is replaced with the locally
                // stored one, so callers see the local email and not the server's.
                profileSetter.set(it)
                it.email = coreProfileDataStore.getUserEmail()
            },
            null, false )
    }

    companion object {
        private const val TAG = "ProfileManager"
    }
}
