/*
 * Holds one profile record that kotlinx.serialization encodes and decodes, with each @SerialName
 * mapping a wire key such as "first_name" onto its Kotlin property. Every constructor parameter
 * has a default, so a key missing from the input decodes to null, false for tAndCAccept or 0 for
 * shortUserId instead of failing. The explicit class serial name is the name the library reports
 * for this type, including as the type discriminator when it is decoded polymorphically. Most
 * fields are var and can be changed after decoding, but policyHolderType, activationCode,
 * namePrimary, nameSecondary and enrollmentCode are val and are fixed once built. The two derived
 * properties in the body have no backing field, so they are neither serialized nor part of the
 * data class equals, hashCode or copy.
 */
package profile.model

import com.talvario.sdk.types.Gender
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model class for CMT profile data.
 */
@Serializable
@SerialName("com.talvario.cmtfoundation.api.profile.model.CmtProfile")
data class CmtProfile(
    var email: String? = null,
    @SerialName("account_id") var accountId: String? = null,
    @SerialName("first_name") var firstName: String? = null,
    @SerialName("last_name") var lastName: String? = null,
    @SerialName("username") var userName: String? = null,
    var mobile: String? = null,
    var gender: Gender? = null,
    @SerialName("age_range") var ageRange: Int? = null,
    @SerialName("policy_number") var policyNumber: String? = null,
    @SerialName("policy_index") var policyIndex: String? = null,
    @SerialName("policy_holder_type") val policyHolderType: String? = null,
    var zip: String? = null,
    var city: String? = null,
    @SerialName("user_state") var userState: String? = null,
    @SerialName("primary_vehicle_registration") var primaryVehicleRegistration: String? = null,
    @SerialName("primary_vehicle_make") var primaryVehicleMake: String? = null,
    @SerialName("primary_vehicle_fuel") var primaryVehicleFuel: String? = null,
    @SerialName("primary_vehicle_transmission") var primaryVehicleTransmission: String? = null,
    @SerialName("primary_vehicle_engine_capacity") var primaryVehicleEngineCapacity: Float? = null,
    @SerialName("photo_url") var photoUrl: String? = null,
    @SerialName("tw_scoring") var twScoring: Boolean? = null,
    @SerialName("has_initial_location") var hasInitialLocation: Boolean? = null,
    @SerialName("allow_tag_linking_skip") var allowTagLinkingSkip: Boolean? = null,
    @SerialName("birth_date") var birthDate: String? = null,
    @SerialName("opaque_user_id") var opaqueUserId: String? = null,
    @SerialName("driver_license") var driverLicense: String? = null,
    @SerialName("t_and_c_accept") var tAndCAccept: Boolean = false,
    @SerialName("customer_key") var customerKey: String? = null,
    @SerialName("activation_code") val activationCode: String? = null,
    @SerialName("short_user_id") var shortUserId: Long = 0,
    @SerialName("tag_user") var tagUser: Boolean? = null,
    @SerialName("reg_token") var regToken: String? = null,
    @SerialName("group_id") var groupId: String? = null,
    @SerialName("registration_date") var registrationDate: String? = null,
    @SerialName("registration_datetime") var registrationDateTime: String? = null,
    @SerialName("effective_date") var effectiveDate: String? = null,
    @SerialName("effective_datetime") var effectiveDateTime: String? = null,
    @SerialName("start_recording_date") var startRecordingDate: String? = null,
    @SerialName("start_recording_datetime") var startRecordingDateTime: String? = null,
    @SerialName("trial_period_end_date") var trialPeriodEndDate: String? = null,
    @SerialName("trial_period_end_datetime") var trialPeriodEndDateTime: String? = null,
    @SerialName("handle_suffix") var handleSuffix: String? = null,
    @SerialName("customer_mode") var customerMode: String? = null,
    @SerialName("customer_type") var customerType: String? = null,
    @SerialName("namePrimary") val namePrimary: String? = null,
    @SerialName("nameSecondary") val nameSecondary: String? = null,
    @SerialName("enrollmentCode") val enrollmentCode: String? = null,
    @SerialName("expirationDate") var expirationDate: String? = null
) {
    // Recomputed on every read, so it follows later changes to email; a null email yields "" and
    // callers of this property never see null.
    val emailValue: String
        get() = email ?: ""

    // Always joins with a single space, even when a part is missing: firstName "A" with lastName
    // null gives "A " with a trailing space, and both null give " ", so the result is never empty.
    val fullName: String
        get() = (firstName ?: "") + " " + (lastName ?: "")
}
