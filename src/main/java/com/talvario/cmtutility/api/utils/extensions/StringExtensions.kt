package com.talvario.cmtutility.api.utils.extensions

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Appends a parameter and a line break to a string unless the parameter is blank or null
 *
 * @param next String to be inserted
 * @return String with next
 */
fun String.appendString(next: String?) = if (next.isNullOrBlank()) this else this + next + "\r\n"

/**
 * Convert specific string date to Local date time in the system default time zone
 *
 * @param dateTimePattern Date time pattern, default value: 'yyyy-MM-dd'T'HH:mm:ss'Z''
 * @return Local date time in the system default time zone
 */
fun String.convertDate(dateTimePattern: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"): LocalDateTime {
    // The 'Z' is a quoted literal, so the zone comes from withZone(UTC). The instant is then
    // shifted to the device zone, and text that does not match throws.
    return ZonedDateTime.parse(
        this,
        DateTimeFormatter.ofPattern(dateTimePattern).withZone(ZoneOffset.UTC)
    ).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
}

/**
 * Formats a single localized string
 *
 * @param key Parameter name
 * @param value Parameter value
 * @return Formatted string
 */
fun String.formatLocalizedString(key: String, value: String): String {
    // Key "name" replaces every "{{name}}" in the string.
    val localizedKey = "{{$key}}"
    return replace(localizedKey, value)
}

/**
 * Formats several localized strings
 *
 * @param arguments Parameter list
 * @return Formatted string
 */
fun String.formatMulti(arguments: Map<String, String>): String {
    var string = this
    // Entries are applied in map order, so a value containing another "{{key}}" can be replaced
    // again by a later entry.
    arguments.forEach { named ->
        string = string.replace("{{${named.key}}}", named.value)
    }
    return string
}

/**
 * Removes HTML tags from a string
 *
 * @return Cleared string
 */
fun String.removeHtmlTags(): String {
    // The match is non-greedy, so each tag is removed on its own and text between tags is kept.
    return replace("\\<.*?\\>".toRegex(), "")
}

/**
 * Formats several localized strings
 *
 * @param arguments Parameter list
 * @return Formatted string
 */
fun String.formatMultiple(arguments: Map<String, String>): String {
    var string = this
    arguments.forEach { named ->
        string = string.replace("{{${named.key}}}", named.value)
    }
    return string
}
