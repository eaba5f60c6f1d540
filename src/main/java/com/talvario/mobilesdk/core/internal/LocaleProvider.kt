/*
 * Contract that returns the current locale as one string tag.
 */
package com.talvario.mobilesdk.core.internal

public interface LocaleProvider {
    public fun getLocaleTag(): String
}
