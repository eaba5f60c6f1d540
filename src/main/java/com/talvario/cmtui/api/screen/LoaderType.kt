/*
 * Declares two loader placements, screen-centered and top-docked, as plain enum constants.
 */
package com.talvario.cmtui.api.screen

enum class LoaderType {
    SCREEN_CENTERED,
    TOP_DOCKED
}
