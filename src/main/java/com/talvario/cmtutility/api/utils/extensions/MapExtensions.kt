package com.talvario.cmtutility.api.utils.extensions

/**
 * Formats a name string, falling back to a secondary translation when the primary one
 * contains the name placeholder but no nickname is available.
 *
 * @param primaryKey Primary translation key
 * @param fallbackKey Secondary translation key
 * @param nickname User nickname (can be null)
 * @param nameArgument Name placeholder looked for in the primary translation
 * @param defaultValue Default string when translation is not found
 * @param arguments Additional parameters
 * @return String with the name attribute
 */
fun Map<String, String>.nameFormat(
    primaryKey: String,
    fallbackKey: String,
    nickname: String?,
    nameArgument: String = "{{name}}",
    defaultValue: String = "",
    arguments: Map<String, String> = mapOf()
): String {
    // The fallback text is used only when the primary text contains the placeholder and the
    // nickname is null or blank. A missing primary key yields defaultValue, which is then checked
    // for the placeholder.
    return if (this.getOrDefault(primaryKey, defaultValue)
            .contains(nameArgument) && nickname.isNullOrBlank()
    ) {
        this.getOrDefault(fallbackKey, defaultValue)
            .formatMultiple(arguments)
    } else {
        // Only arguments are substituted here; the nickname is checked but never inserted.
        this.getOrDefault(primaryKey, defaultValue)
            .formatMultiple(arguments)
    }
}

/**
 * Translates a key with default value
 *
 * @param key Translation key
 * @param defaultValue Value returned when the key is not found
 * @return Translated key
 */
fun Map<String, String>.trans(key: String, defaultValue: String = ""): String {
    return this.getOrDefault(key, defaultValue)
}

/**
 * Translates a key with default value
 *
 * @param key Translation key
 * @param defaultValue Value returned when the key is not found
 * @return Translated key
 */
fun Map<String, String>.translate(key: String, defaultValue: String = ""): String {
    return this.getOrDefault(key, defaultValue)
}
