/*
 * Declares the single entry point, run, that AnalyticsProfileIdentifierImpl implements.
 */
package com.talvario.dwdemo.analytics

interface AnalyticsProfileIdentifier {

    fun run()
}
