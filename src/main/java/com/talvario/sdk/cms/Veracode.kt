/*
 * Replaces line feeds and carriage returns with underscores; null stays null.
 */
package com.talvario.sdk.cms

internal fun String?.stripCrlf(): String? {
    return this?.replace('\n', '_')
        ?.replace('\r', '_')
}
