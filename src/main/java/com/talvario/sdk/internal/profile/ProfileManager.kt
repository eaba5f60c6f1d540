package com.talvario.sdk.internal.profile

import io.reactivex.Observer
import com.talvario.sdk.types.CoreProfile
import java.lang.reflect.Type

/** An internal access point for state of the user profile */
interface ProfileManager {

    /**
     * The cmt-user's email address.
     */
    val userEmail: String?

    /**
     * True if recording of drives is allowed.
     * False, if recording is not allowed, such as when a trial has expired
     */
    val isDriveDetectionActive: Boolean

    /**
     * True once the start recording date has passed.
     */
    val isAfterStartRecordingDate: Boolean

    /**
     * Is the cmt-user's trial still running and has the start recording date passed
     *
     * @return true if the trial has days remaining and the start recording date has passed, otherwise false
     */
    val isUserActive: Boolean
    /**
     * True if the user is eligible for recording.
     */
    val isUserRecordingEligible: Boolean
    /**
     * Whole days left, rounded up. Int.MAX_VALUE means no expiration is set, and 0 or less means
     * the trial is over.
     */
    val daysRemainingInTrial: Int

    /**
     * Retrieve the profile for the user.
     *
     * @param observer callback to handle error or success
     * @return false if the cmt-user is not logged in, otherwise true
     */
    fun getProfile(observer: Observer<CoreProfile>): Boolean

    /**
     * Generic form: the response is parsed as requestType.
     */
    fun <T : CoreProfile> getProfile(requestType: Type, observer: Observer<T>)

    /**
     * Set the profile for the user.
     *
     * @param profile to be saved
     * @param observer callback to handle error or success
     * @return false if the cmt-user is not logged in, otherwise true
     */
    fun setProfile(profile: CoreProfile, observer: Observer<CoreProfile>): Boolean

    /**
     * Generic form: the profile is sent as requestType and the reply is parsed as responseType.
     */
    fun <T : CoreProfile> setProfile(
        requestType: Type,
        profile: T,
        responseType: Type,
        observer: Observer<T>
    )
}
