/*
 * One candidate activity, given as a type code and a confidence value.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

interface ProbableActivity {
    val confidence: Int
    val type: Int
}
