/*
 * Gathers user authentication, registration, session and profile operations behind one shared
 * object that forwards every call to one of three collaborators. get() builds that shared object
 * lazily from the SDK component, after checking that the SDK is initialized, and set() swaps it
 * out. Beyond the three collaborator references the class keeps no state, and each result is
 * whatever the collaborator returns. Generic overloads take a java.lang.reflect.Type so that the
 * listener is typed to a CoreProfile subclass.
 */
package com.talvario.sdk;

import io.reactivex.Observer;



import android.content.Context;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.RefreshSessionResponse;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.RequestPinRequest;
import com.talvario.sdk.types.RequestPinResponse;

import java.lang.reflect.Type;

public class UserManager {
    /**
     * Handles the PIN, deauthorization, registration, session and user-id calls, plus
     * isAuthenticated and getSecretsProvider.
     */
    private final UserManagerInterface userManager;
    /**
     * Handles profile reads and updates, the user email, and the trial, recording and
     * drive-detection status queries.
     */
    private final ProfileManager profileManager;
    /**
     * Only set(CoreProfile) and changeZenteTraIfNecessary go to this collaborator.
     */
    private final ProfileSetter profileSetter;

    /**
     * Stores the collaborators as given, without null checks; a caller can build an instance this
     * way and install it with set().
     */
    public UserManager(UserManagerInterface userManager,
                       ProfileManager profileManager,
                       ProfileSetter profileSetter) {
        this.userManager = userManager;
        this.profileManager = profileManager;
        this.profileSetter = profileSetter;
    }
    /**
     * Shared instance, read and written only inside the class-level lock that get() and set()
     * take.
     */
    private static UserManager instance;

    /**
     * Class-level synchronization means that concurrent first callers build only one instance.
     */
    public static synchronized UserManager get() {
        if (instance == null) {
            // This check runs only while no instance exists, so an instance installed through
            // set() is returned without it.
            Sdk.throwIfNotInitialized();
            UserManagerInterface um = SdkComponentImpl.getInstance().getUserManager();
            ProfileManager pm = SdkComponentImpl.getInstance().getProfileManager();
            ProfileSetter ps = SdkComponentImpl.getInstance().getProfileSetter();
            // Each of the three collaborators comes from its own SdkComponentImpl.getInstance()
            // call.
            instance = new UserManager(um, pm, ps);
        }
        return instance;
    }

    // replaces the shared instance returned by get()
    public static synchronized void set(UserManager insteadUseThis) {
        // Passing null makes the next get() rebuild the instance from the SDK component.
        instance = insteadUseThis;
    }

    /**
     * The Context is never read, so this behaves exactly like get().
     */
    public static synchronized UserManager get(Context ignored) {
        return get();
    }

    /**
     * Fixes the profile type to CoreProfile and returns the collaborator's boolean, whereas the
     * generic overload returns nothing.
     */
    public boolean authenticatePin(@NonNull final AuthPinRequest pinRequest,
                                   @NonNull final Observer<AuthPinResponse<CoreProfile>> profileResponseListener) {
        return userManager.authenticatePin(pinRequest, profileResponseListener);
    }

    protected static final String PUBLIC_USER_ID_KEY = "short_user_id";

    public void changeZenteTraIfNecessary(Boolean enableDriveDetection) {
        profileSetter.changeZenteTraIfNecessary(enableDriveDetection);
    }

    public boolean deauthorize(@NonNull Observer<DeauthorizeDeviceResponse> listener) {
        return userManager.deauthorize(listener);
    }

    public void deauthorizeLocal() {
        userManager.deauthorizeLocal();
    }

    /**
     * profileType is passed through unchanged so that the listener receives AuthPinResponse<T> for
     * the chosen CoreProfile subclass.
     */
    public <T extends CoreProfile> void authenticatePin(@NonNull AuthPinRequest pinRequest,
                                                        @NonNull Type profileType,
                                                        @NonNull Observer<AuthPinResponse<T>> profileResponseListener) {
        userManager.authenticatePin(pinRequest, profileType, profileResponseListener);
    }

    public int getDaysRemainingInTrial() {
        return profileManager.getDaysRemainingInTrial();
    }

    public boolean getProfile(@NonNull Observer<CoreProfile> profileListener) {
        return profileManager.getProfile(profileListener);
    }

    public <T extends CoreProfile> void getProfile(@NonNull Type profileType,
                                                   @NonNull Observer<T> profileListener) {
        profileManager.getProfile(profileType, profileListener);
    }

    public SecretsProvider getSecretsProvider() {
        return userManager.getSecretsProvider();
    }

    public String getUserEmail() {
        return profileManager.getUserEmail();
    }

    public long getUserID() {
        return userManager.getUserID();
    }

    public boolean isAfterStartRecordingDate() {
        return profileManager.isAfterStartRecordingDate();
    }

    public boolean isAuthenticated() {
        return userManager.isAuthenticated();
    }

    public boolean isDriveDetectionActive() {
        return profileManager.isDriveDetectionActive();
    }

    public boolean isUserActive() {
        return profileManager.isUserActive();
    }

    public boolean isUserRecordingEligible() {
        return profileManager.isUserRecordingEligible();
    }

    public void onNotAuthorizedResponse() {
        userManager.onNotAuthorizedResponse();
    }

    public boolean preregister(@NonNull CoreProfile preregisterProfile,
                               @NonNull Observer<PreregisterResponse<CoreProfile>> profileResponseListener) {
        return userManager.preregister(preregisterProfile, profileResponseListener);
    }

    /**
     * Takes two Types, one for the submitted profile and one for the profile in the response, and
     * forwards both unchanged.
     */
    public <T extends CoreProfile> void preregister(@NonNull Type preregisterType,
                                                    @NonNull T preregisterProfile,
                                                    @NonNull Type profileType,
                                                    @NonNull Observer<PreregisterResponse<T>> profileResponseListener) {
        userManager.preregister(preregisterType, preregisterProfile, profileType, profileResponseListener);
    }

    public void refreshSessionId(@NonNull String deviceId,
                                 Observer<RefreshSessionResponse> listener) {
        userManager.refreshSessionId(deviceId, listener);
    }

    public boolean register(@NonNull CoreProfile preregisterProfile,
                            @NonNull Observer<RegisterResponse<CoreProfile>> profileResponseListener) {
        return userManager.register(preregisterProfile, profileResponseListener);
    }

    /**
     * Uses the same two-Type pattern as preregister but sends the call to register instead.
     */
    public <T extends CoreProfile> void register(@NonNull Type registerType,
                                                 @NonNull T preregisterProfile,
                                                 @NonNull Type profileType,
                                                 @NonNull Observer<RegisterResponse<T>> profileResponseListener) {
        userManager.register(registerType, preregisterProfile, profileType, profileResponseListener);
    }

    @SuppressWarnings("WeakerAccess") // public API
    public boolean requestPin(@NonNull RequestPinRequest requestPinRequest,
                              @NonNull Observer<RequestPinResponse> responseListener) {
        return userManager.requestPin(requestPinRequest, responseListener);
    }

    /**
     * Unrelated to the static set(UserManager): this instance method hands the profile to the
     * profile setter.
     */
    public void set(@NonNull CoreProfile profileInstance) {
        profileSetter.set(profileInstance);
    }

    public boolean setProfile(@NonNull CoreProfile updateProfile,
                              @NonNull Observer<CoreProfile> profileListener) {
        return profileManager.setProfile(updateProfile, profileListener);
    }

    /**
     * The first Type describes the outgoing update and the second the updated profile delivered to
     * the listener.
     */
    public <T extends CoreProfile> void setProfile(@NonNull Type profileType,
                                                   @NonNull T updateProfile,
                                                   @NonNull Type updatedProfileType,
                                                   @NonNull Observer<T> profileListener) {
        profileManager.setProfile(profileType, updateProfile, updatedProfileType, profileListener);
    }

    public void setSessionId(@NonNull String sessionId) {
        userManager.setSessionId(sessionId);
    }

    /**
     * Writes the login name, id and email only to the user manager, while getUserEmail reads from
     * the profile manager instead.
     */
    public void setUserID(String loginName, long userId, String email) {
        userManager.setUserID(loginName, userId, email);
    }

    /**
     * Registers the listener with the user manager, not the profile manager.
     */
    public void subscribe(@NonNull final Observer<Long> listener) {
        userManager.subscribe(listener);
    }
}
