/*
 * Lists the three modes the mode source chooses between.
 */
package com.talvario.sdk.internal.fgs.mode

internal enum class FgsMode {
    Udd, Legacy, Uaa
}
