/*
 * Pairs pop-up constants with the string values HomeConfig.popUp holds.
 */
package com.talvario.cmtutility.api.configProvider.model.homeConfig

enum class HomePopUp(val value: String) {
    ALL_SET("allSet")
}
