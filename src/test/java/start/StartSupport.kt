package start

import android.app.Application
import android.content.pm.PackageManager
import android.os.PowerManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.screens.measured
import com.talvario.dwdemo.screens.nodes
import com.talvario.dwdemo.screens.text
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/** What the start tests share: the device they start on, a sign-in as the PIN screen does, and the app's windows. */

/** The device: its id, the key store, and online (Robolectric's network has no internet capability). */
internal fun device(androidId: String): Application {
    Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, androidId)
    java.security.Security.addProvider(DeviceKeyStore())
    val context = ApplicationProvider.getApplicationContext<Application>()
    val network = context.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    return context
}

/** The device has given every permission the app asks for, and the battery exemption. */
internal fun grantAll(context: Application) {
    shadowOf(context).grantPermissions(*context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
    shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
}

/**
 * The host's part: Android names the app's process after its package (Robolectric leaves it unset on API 28+), and
 * WorkManager runs work in that process only; it checked once at the start's enqueues, so the check is reset and the
 * enqueued work rescheduled.
 */
internal fun runWorkInTheAppsProcess(context: Application) {
    context.applicationInfo.processName = context.packageName
    val manager = WorkManagerImpl.getInstance(context)
    manager.schedulers.filterIsInstance<GreedyScheduler>()
        .forEach { GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(it, null) }
    Thread { manager.rescheduleEligibleWork() }.apply { start(); join() }
}

/** Runs [block] while the main looper turns, 60 s at most, and gives its result. */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
internal fun <T> await(block: suspend () -> T): T {
    val job = GlobalScope.async { block() }
    until { job.isCompleted }
    return job.getCompleted()
}

/** Turns the main looper until [done] holds or 120 s have passed (CI's two cores are slow). */
internal fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 120_000
    while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) }
}

/** Signs [email] in through the app's own API as the PIN screen does, and stores the profile (its first name keeps the name screen away). */
internal fun signIn(context: Application, server: StubServer, email: String = "driver@example.com"): LocationManagerSpy {
    val component = (context as DWApplication).getComponent() as LocationManagerSpy
    val login = LocationManagerSpy.createAuthenticationApi(component)
    await { login.requestUserPin(email).first(); login.authenticateUserPin(email, server.pinFor(email)).first() }
    assertTrue(component.userManagerProvider.get().isAuthenticated)
    LocationManagerSpy.createContentSyncUseCase(component).syncProfile()
    // Read afresh each time: a collector that starts while syncProfile's write is under way can miss it, and a read
    // during the write can fail (both seen on two cores); a failed read is read again, as DataStore's data says.
    until { runCatching { runBlocking { component.createProfileProvider().getProfileFlow().first() } }.getOrNull()?.firstName != null }
    return component
}

/** The app's windows (sheets and dialogs open their own), read and tapped by their texts. */
internal class Windows(private val context: Application) {
    /**
     * The host's step: Robolectric draws no window, so a Compose window's change schedules no traversal and nothing lays
     * out what a frame composed before the effects it launched run. Android draws there: each frame's traversal lays the
     * windows out here (posted a millisecond on, as posted for now it would ask for frames at once without end).
     */
    private val traversal: Runnable = Runnable {
        android.view.WindowManagerGlobal.getInstance().windowViews.forEach { measured(it) }
        android.view.Choreographer.getInstance().postCallbackDelayed(android.view.Choreographer.CALLBACK_TRAVERSAL, traversal, null, 1)
    }

    init { traversal.run() }

    fun all() = android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { nodes(it) }

    fun shown(until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        var now = all()
        val end = System.currentTimeMillis() + 60_000
        while (!until(now) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            now = all()
        }
        return now
    }

    fun has(id: Int, vararg args: Any) = { now: List<SemanticsNode> -> now.any { text(it) == context.getString(id, *args) } }

    fun expect(id: Int, vararg args: Any) = assertTrue(shown(has(id, *args)).mapNotNull { text(it) }.toString(), has(id, *args)(shown { true }))

    /** The screen [id] names comes, and the one before it ([gone]) has left. */
    fun next(id: Int, gone: Int, vararg args: Any) { expect(id, *args); shown { !has(gone)(it) } }

    /** The enabled clickable node that holds the text (or its ancestor). */
    fun button(now: List<SemanticsNode>, label: String) = now.filter { text(it) == label }.firstNotNullOfOrNull {
        var node: SemanticsNode? = it
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node?.takeIf { n -> n.config.getOrNull(SemanticsProperties.Disabled) == null }
    }

    fun click(id: Int) {
        val label = context.getString(id)
        button(shown { button(it, label) != null }, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    fun type(value: String, field: Int = 0) =
        shown { true }.filter { it.config.getOrNull(SemanticsActions.SetText) != null }[field].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))

    /** From the welcome screen through the tutorial to the e-mail screen, which is sent [email] with the terms accepted. */
    fun signUpWith(email: String) {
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
}
