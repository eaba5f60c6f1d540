/*
 * Reports the JVM default locale in Locale.toString form, such as en_US.
 */
package com.talvario.mobilesdk.core.internal

import java.util.Locale

class DefaultLocaleProvider: LocaleProvider {
    override fun getLocaleTag(): String {
        return Locale.getDefault().toString()
    }
}
