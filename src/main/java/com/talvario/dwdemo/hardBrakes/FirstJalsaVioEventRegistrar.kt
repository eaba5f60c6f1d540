/*
 * Contract for starting first-hard-brake notification handling.
 */
package com.talvario.dwdemo.hardBrakes

interface FirstJalsaVioEventRegistrar {
    fun register()
}
