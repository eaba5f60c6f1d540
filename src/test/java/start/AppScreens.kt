package start

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.talvario.dwdemo.R
import com.talvario.dwdemo.screens.measured
import com.talvario.dwdemo.screens.nodes
import com.talvario.dwdemo.screens.text
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

// The started app's screens as the start tests read and touch them, by the texts they show.

private val context get() = ApplicationProvider.getApplicationContext<Application>()

// every window's nodes: sheets and dialogs open windows of their own
internal fun all() = android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { nodes(measured(it)) }
internal fun shown(until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
    var now = all()
    val end = System.currentTimeMillis() + 60_000
    while (!until(now) && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
        now = all()
    }
    return now
}
internal fun has(id: Int, vararg args: Any) = { now: List<SemanticsNode> -> now.any { text(it) == context.getString(id, *args) } }
internal fun expect(id: Int, vararg args: Any) = assertTrue(shown(has(id, *args)).mapNotNull { text(it) }.toString(), has(id, *args)(shown { true }))
// The screen [id] names comes, and the one before it ([gone]) has left.
internal fun next(id: Int, gone: Int, vararg args: Any) { expect(id, *args); shown { !has(gone)(it) } }
// The enabled clickable node that holds the text (or its ancestor).
internal fun button(now: List<SemanticsNode>, label: String) = now.filter { text(it) == label }.firstNotNullOfOrNull {
    var node: SemanticsNode? = it
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node?.takeIf { n -> n.config.getOrNull(SemanticsProperties.Disabled) == null }
}
internal fun click(id: Int) {
    val label = context.getString(id)
    button(shown { button(it, label) != null }, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
}
internal fun type(value: String, field: Int = 0) =
    shown { true }.filter { it.config.getOrNull(SemanticsActions.SetText) != null }[field].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))

/** From the welcome screen through the tutorial to the e-mail screen, which is sent [email] with the terms accepted. */
internal fun signUpWith(email: String) {
    click(R.string.welcome_get_started)
    // the tutorial's pages come first: each tap waits for the page it turns to
    val pages = listOf(R.string.tutorialNextButtonText, R.string.tutorialCreateAccountButtonText)
    repeat(3) {
        val before = shown { now -> pages.any { button(now, context.getString(it)) != null } }.mapNotNull { text(it) }
        click(pages.first { button(all(), context.getString(it)) != null })
        shown { now -> now.mapNotNull { text(it) } != before }
    }
    next(R.string.signup_email_title, R.string.welcome_get_started)
    type(email)
    shown { true }.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsActions.OnClick].action!!.invoke()
    click(R.string.continue_label)
}
