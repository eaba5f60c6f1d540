package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * The start command (README): does the host's part only. It starts the stand-in back ends;
 * Robolectric has created the Application that the manifest names (start/robolectric.properties
 * names it too); this resolves the launcher activity, or the activity that handles the deep link
 * given as -Dstart.link, through the manifest, starts it, lets the app settle, prints the text the
 * screen shows and writes target/start.png. Not run by `mvn test`.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
    @Test
    fun start() {
        // The app's back ends, on the port of the setting sdk_endpoint, with -Dstart.data or the sample data.
        val data = System.getProperty("start.data").orEmpty()
        val server = if (data.isEmpty()) StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
            else StubServer.start(StubServer.DEFAULT_PORT, java.nio.file.Paths.get(data))
        // A phone has a device id before any app starts; the SDK reads it on its start.
        android.provider.Settings.Secure.putString(null, android.provider.Settings.Secure.ANDROID_ID, "5a1e7c3f9b2d4e60")
        java.security.Security.addProvider(DeviceKeyStore())
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val named = context.packageManager.getApplicationInfo(context.packageName, 0).className
        check(named == context.javaClass.name) { "The manifest names $named, the run created ${context.javaClass.name}" }
        val link = System.getProperty("start.link").orEmpty()
        val intent = if (link.isEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("The manifest declares no launcher activity")
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
        }
        val resolved = context.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: error("No activity of the manifest handles $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(resolved.name) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent.setClassName(context, resolved.name)).setup()
        // The app settles in steps, so that its background work lands and the screen recomposes.
        repeat(java.lang.Long.getLong("start.settle", 3).toInt() * 10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        val root = controller.get().window.decorView
        val out = File(System.getProperty("start.png", "target/start.png"))
        out.parentFile?.mkdirs()
        out.outputStream().use { root.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        // After the drawing pass, which lays the screen out.
        val lines = mutableListOf<String>()
        collectText(root, lines)
        println("---- screen: ${resolved.name} ----")
        lines.forEach(::println)
        println("---- end of screen ----")
        println("Screenshot: ${out.absolutePath}")
        server.stop()
    }

    private fun collectText(view: View, lines: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        when {
            view is RootForTest -> collectText(view.semanticsOwner.unmergedRootSemanticsNode, lines)
            view is TextView && view.text.isNotBlank() -> lines += view.text.toString()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), lines)
    }

    private fun collectText(node: SemanticsNode, lines: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { lines += it.text }
        node.children.forEach { collectText(it, lines) }
    }
}
