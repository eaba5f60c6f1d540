/*
 * Checks three parts of the app with no server. The challenges-unavailable view must render
 * exactly two non-blank texts in a fixed order, route codes must map to the expected path strings,
 * and each permission config's type must agree with its manifest permission, with no two configs
 * sharing a type. The view test reads texts straight from each Compose root's unmerged semantics
 * tree, which it finds by walking the window's view hierarchy.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import app.permission.PermissionConfigs
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.authentication.api.permissions.config.PermissionType
import com.talvario.authentication.api.welcome.ui.ScreenRoute
import com.talvario.dwdemo.challenges.view.ChallengesUnavailableView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * Walks the view tree depth first and appends the text of every semantics node under each
     * Compose root. Unlike nodes, it does not lay the root out first, so it sees only what the
     * looper has already composed.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * A node with several text parts adds each part as its own entry, and parents come before
     * children, so the result is in tree order.
     */
    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }

    @Test
    fun challengesUnavailableViewShowsItsStringsByNumber() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChallengesUnavailableView() }
        // Lets the composition run before its texts are read.
        ShadowLooper.idleMainLooper()
        val shown = texts(activity.window.decorView)
        // Compares against an exact list, so an extra, missing or reordered text fails, not just a
        // blank one.
        assertEquals(listOf(activity.getString(2131820666), activity.getString(2131820665)), shown)
        assertTrue(shown.all { it.isNotBlank() })
    }

    @Test
    fun screenAndNameRoutesNameTheirDestinations() {
        assertEquals("account", ScreenRoute(1).path)
        assertEquals("rewards_updates", ScreenRoute(7).path)
        // Every code outside 1..7 falls back to the welcome screen, zero and negatives included.
        assertEquals("welcome_screen", ScreenRoute(0).path)
        assertEquals("welcome_screen", ScreenRoute(-3).path)
        assertEquals("waitlist", NameRoute(1).path)
        assertEquals("login_name", NameRoute(3).path)
    }

    @Test
    fun everyPermissionConfigAsksForThePermissionOfItsType() {
        val configs = listOf(
            PermissionConfigs.bluetoothPermission,
            PermissionConfigs.activityPermission,
            PermissionConfigs.batteryOptimizationPermission,
            PermissionConfigs.locationPermission,
            PermissionConfigs.notificationPermission,
        )
        configs.forEach { config ->
            // The permission flow finds a screen's type by its manifest permission, so the two
            // must agree or the flow cannot route to the screen.
            assertEquals(config.permissionType, PermissionType.entries.first { it.manifestPermission == config.manifestPermission })
        }
        // Five configs must give five distinct types, because any two sharing a type would make
        // the set smaller.
        assertEquals(configs.size, configs.map { it.permissionType }.toSet().size)
    }
}
