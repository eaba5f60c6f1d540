/*
 * Press states for the bounce click; Pressed enlarges, Idle restores.
 */
package com.talvario.cmtui.api.animation

enum class ButtonState{
    Pressed,
    Idle
}
