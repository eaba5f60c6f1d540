/*
 * Holds the splash state both listeners share: the readiness check, an optional pre-draw listener
 * and the hierarchy listener.
 */
package app.splash

import com.talvario.dwdemo.ui.MainActivity

class SplashController(activity: MainActivity) {
    var readiness: SplashReadiness = org.apache.commons.io.output.a_2(11)
    var preDrawListener: PreDrawListener? = null
    val hierarchyListener = SplashHierarchyListener(this, activity)
}
