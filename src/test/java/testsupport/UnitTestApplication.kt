package testsupport

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.AbstractComposeView
import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * The unit tests' plain Application (robolectric.properties). After each test it disposes the
 * compositions its windows still show and runs what they left on the main looper. Compose's main
 * dispatcher (`AndroidUiDispatcher.Main`) is one per process: when Robolectric drops the looper's
 * queue while that dispatcher's own dispatch is still posted, it never dispatches again, and the
 * screens of every later test compose nothing.
 */
class UnitTestApplication : Application(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        val windows = WindowManagerGlobal.getInstance()
        windows.viewRootNames.forEach { dispose(windows.getRootView(it)) }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun dispose(view: View?) {
        if (view is AbstractComposeView) view.disposeComposition()
        if (view is ViewGroup) for (i in 0 until view.childCount) dispose(view.getChildAt(i))
    }
}
