/*
 * Declares four integer settings: target, minimum and compile SDK versions, plus flags.
 */
package app.sensor

interface SettingsProvider {
    fun targetSdkVersion(): Int
    fun flags(): Int
    fun minSdkVersion(): Int
    fun compileSdkVersion(): Int
}
