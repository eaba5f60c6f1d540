package com.talvario.cmtutility.api.validation

/**
 * PhoneNumberValidator interface that provides public methods
 */
interface PhoneNumberValidator {

    /**
     * This function is used to format the phone number
     * @param phone The phone number.
     * @param countryCode The country code.
     * @param space The space between number. Default 0
     *
     * @return A formatted phone number
     */
    fun formatPhoneNumber(phone: String, countryCode: String, space: Int = 0): String

    /**
     * This function is used to format the phone number together with its country code
     * @param phone The phone number.
     * @param countryCode The country code.
     *
     * @return A formatted phone number with country code
     */
    fun fullPhoneNumberFormattedString(phone: String, countryCode: String): String

    /**
     * This function is used to format the phone number for display
     * @param phone The phone number.
     * @param countryCode The country code.
     *
     * @return A formatted phone number
     */
    fun displayPhoneNumber(phone: String, countryCode: String): String

    /**
     * This function is used to remove the country prefix from the phone number
     * @param phone The phone number.
     * @param countryCode The country code.
     *
     * @return The phone number without its country prefix
     */
    fun removeCountryPrefix(phone: String, countryCode: String): String


    /**
     * This function is used to validate the phone number against a regex pattern
     * @param phoneNumber The phone number
     * @param countryCode The country code
     * @param regexPattern The regex pattern
     */
    fun phoneNumberValid(phoneNumber: String, countryCode: String, regexPattern: String): Boolean

    /**
     * This function is used to validate the phone number
     * @param phoneNumber The phone number.
     * @param countryCode The country code.
     */
    fun phoneNumberValid(phoneNumber: String, countryCode: String): Boolean

}
