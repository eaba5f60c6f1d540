package com.talvario.sdk.internal.user

import android.annotation.SuppressLint
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.AuthPinRequest
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import com.talvario.sdk.types.PreregisterResponse
import com.talvario.sdk.types.RefreshSessionResponse
import com.talvario.sdk.types.RegisterResponse
import com.talvario.sdk.types.RequestPinRequest
import com.talvario.sdk.types.RequestPinResponse
import java.lang.reflect.Type
import io.reactivex.Observer

/**
 * Contract for the SDK user's identity and session: setting IDs, the PIN, preregister and register
 * flows, and device deauthorization. Most profile-based calls come in two forms. A generic one
 * takes a server-side profileType Type and returns nothing. A CoreProfile one returns whether a
 * request was started. For authenticatePin, the generic form takes profileType without a
 * responseType. For preregister and register, it takes both a profileType and a responseType.
 * Results from the server arrive through Observer callbacks, not return values.
 */
internal interface UserManagerInterface {
    /**
     * Takes the String user ID, the Long short user ID and the session ID together. The
     * deprecation note on setSessionId sends callers to this signature.
     */
    @Deprecated("setUserID(String, Long, String) can be used instead")
    @java.lang.Deprecated
    @SuppressLint("NewApi")
    fun setUserID(userId: String, shortUserId: Long, sessionId: String)

    /**
     * Typed Long, like the shortUserId parameter of setUserID, not the String userId.
     */
    val userID: Long

    /**
     * Whether this user is authorized to use the SDK
     * @return true if the user is authorized, false otherwise
     */
    val isAuthenticated: Boolean

    /**
     * register a UserManagerListener.  The listener will start receiving events immediately.
     * @param listener to register
     */
    fun subscribe(listener: Observer<Long>)

    /**
     * Set the session ID for the current login session.
     * This method MUST be called after a successful register, authenticate, or new form of authentication such as SSO.
     * Currently, the session ID can change if the user logs out and then logs back in, or changes phones,
     * or needs to work on offline mode for an extended period of time (when supported).  You must store
     * the session ID in persistent memory to be able to use that identity across process crashes, system
     * reboots, and the interactive user flow that presents session ID verification challenges if in online mode
     * or if the user exceeds the offline period limit in offline mode (when supported).
     *
     * @param sessionId the session ID string
     */
    @Deprecated("setUserID(String, Long, String) can be used instead")
    @java.lang.Deprecated
    fun setSessionId(sessionId: String)

    /**
     * Requests a pin code to be sent to the user's phone.  Next call authenticatePin() after this method has been called successfully.
     * @param request defines the phone number and version of the associated app
     * @param listener will receive the result of the request asynchronously on the UI thread.
     * @return true if an HTTP request is underway, false SDK busy.
     */
    fun requestPin(request: RequestPinRequest, listener: Observer<RequestPinResponse>): Boolean

    /**
     *
     * Initiates a request to authenticate a user given a user ID, listener,  pin code and phone number.  This method should be called after a preregister method has been
     * called for the same user so that the server can link the same kiteId to the user ID.
     *
     * @param request defines the user id, pin code, phone number, and target profile type of the request.
     * @param listener will receive the result of the request asynchronously on the UI.
     * @param profileType the target profile type for the server-side identity provider. This MUST be the profile type that is known to the server and NOT the mobile SDK type.  If no customized identity provider is configured on the server, this value can be null.
     */
    fun <ProfileT : CoreProfile> authenticatePin(
        request: AuthPinRequest,
        profileType: Type,
        listener: Observer<AuthPinResponse<ProfileT>>
    )

    /**
     *
     * Initiates a request to authenticate a user given a user ID, listener,  pin code and phone number.  This method should be called after a preregister method has been
     * called for the same user so that the server can link the same kiteId to the user ID.
     *
     * @param request defines the user id, pin code, phone number, and target profile type of the request.
     * @param listener will receive the result of the request asynchronously on the UI.
     * @return true if an HTTP request is underway or the request was already associated with an authorized user, false otherwise.
     */
    fun authenticatePin(
        request: AuthPinRequest,
        listener: Observer<AuthPinResponse<CoreProfile>>
    ): Boolean

    /**
     * Pre-registers the user with the server.  preregister() should be called on the UI thread, prior to register().
     * preregister() will make a server call to associate the anonymous user ID with a vendor-specific user ID.
     *
     * @param myProfile A subclass profile object to vendor metadata, including vendorID, vendorUserID, and token, and the app client ID.
     * @param profileType the target profile type for the server-side identity provider. This MUST be the profile type that is known to the server and NOT the mobile SDK type.  If no customized identity provider is configured on the server, this value can be null.
     * @param listener will receive the result of the request asynchronously on the UI.
     */
    fun <ProfileT : CoreProfile> preregister(
        profileType: Type,
        myProfile: ProfileT,
        responseType: Type,
        listener: Observer<PreregisterResponse<ProfileT>>
    )

    /**
     * Pre-registers the user with the server.  preregister() should be called on the UI thread, prior to register().
     * preregister() will make a server call to associate the anonymous user ID with a vendor-specific user ID.
     *
     * @param profile A subclass profile object to vendor metadata, including vendorID, vendorUserID, and token, and the app client ID.
     * @param listener will receive the result of the request asynchronously on the UI.
     * @return true if an HTTP request is underway or the user is already authorized, false otherwise.
     */
    fun preregister(
        profile: CoreProfile,
        listener: Observer<PreregisterResponse<CoreProfile>>
    ): Boolean

    /**
     * Register the user's identity by sending the callers token to the server,
     * which will correlate the token with information on their server (e.g. email,
     * phone).
     *
     * @param request defines the user id, vendor token, vendor id, and target profile type of
     * the request.
     * @param profileType the target profile type for the server-side identity provider. This MUST be the profile type that is known to the server and NOT the mobile SDK type.  If no customized identity provider is configured on the server, this value can be null.
     * @param listener will receive the result of the request asynchronously on the UI.
     */
    fun <ProfileT : CoreProfile> register(
        profileType: Type,
        request: ProfileT,
        responseType: Type,
        listener: Observer<RegisterResponse<ProfileT>>
    )

    /**
     * Register the user's identity by sending the callers token to the server,
     * which will correlate the token with information on their server (e.g. email,
     * phone).
     *
     * @param request defines the user id, vendor token, vendor id, and target profile type of
     * the request.
     * @param listener will receive the result of the request asynchronously on the UI.
     * @return true if an HTTP request is underway or the request was already associated with an authorized user, false otherwise.
     */
    fun register(
        profile: CoreProfile,
        listener: Observer<RegisterResponse<CoreProfile>>
    ): Boolean

    /**
     * Call the deauthorize() method to deauthorize the device at the server.
     *
     * This method can only be called when the user has been authenticated, else it
     * throws a NotAuthorizedException.  Once called, the server deauthorizes
     * the device and prevents any data uploads.  The SDK will receive an
     * UNAUTHORIZED.  The isAuthorized() method will return false.
     *
     * deauthorize() should be called on the UI thread.
     *
     * @param listener will receive the result of the request asynchronously on the UI.
     * @return false if the user is not authorized now, this method can be called.
     */
    fun deauthorize(listener: Observer<DeauthorizeDeviceResponse>): Boolean

    /**
     * Call the deauthorizeLocal() method to deauthorize the local user (but won't call the server)
     */
    fun deauthorizeLocal()

    /**
     * Gets the SecretsProvider for this SDK.
     */
    val secretsProvider: SecretsProvider

    /**
     * Unlike deauthorize(), this takes no listener and returns no result, so callers get nothing
     * back.
     */
    fun onNotAuthorizedResponse()

    /**
     * Refresh the current session ID with the given reason
     */
    fun refreshSessionId(
        reason: String,
        callback: Observer<RefreshSessionResponse>
    )
}
