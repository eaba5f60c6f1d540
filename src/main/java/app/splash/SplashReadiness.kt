/*
 * A single yes/no check that PreDrawListener consults before each draw.
 */
package app.splash

interface SplashReadiness {
    fun isReady(): Boolean
}
