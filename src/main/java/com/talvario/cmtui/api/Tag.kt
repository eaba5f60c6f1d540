/*
 * Lists tag kinds, and Hyperlink is the only value.
 */
package com.talvario.cmtui.api

enum class Tag {
    Hyperlink
}
