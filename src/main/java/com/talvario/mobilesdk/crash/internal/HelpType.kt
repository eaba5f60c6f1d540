/*
 * Kinds of help, each carrying a label equal to its name.
 */
package com.talvario.mobilesdk.crash.internal

enum class HelpType(val label: String) {
    EMS("EMS"),TOW("TOW")
}
