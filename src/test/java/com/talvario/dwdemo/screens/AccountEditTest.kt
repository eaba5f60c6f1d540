/*
 * Drives the name-edit screen in a Robolectric activity against a StubServer started with sample
 * data. A profile is written to the data store, NameEditViewModel is built over that store and the
 * server, and the screen is composed under a ViewModelStoreOwner that already holds a
 * NavigationViewModel. The test waits for the fields and focus, types a new first name through the
 * semantics SetText action, and clicks Close once saving is enabled. It then checks the
 * Navigator's back count and the profile the server now holds. The finally block stops the server
 * even when an assertion fails.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.SignedInCmtApi
import com.talvario.cmtfoundation.internal.account.AccountApiImpl
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.NavigationViewModel
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.accountEdit.view.AccountEditScreen
import com.talvario.dwdemo.accountEdit.viewmodel.NameEditViewModel
import com.talvario.sdk.AccountManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import profile.ProfileProvider
import profile.model.CmtProfile
import resources.ResourceProvider
import stubserver.StubServer

/** The name edit screen shows the stored name; a changed first name, saved, reaches the server and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class AccountEditTest {

    /**
     * Ignores every navigation request except back, which it counts, so the test can tell that the
     * screen closed exactly once.
     */
    private class Back : Navigator {
        var backs = 0
        override fun navigateTo(request: RouteRequest) {}
        override fun navigateBack() { backs++ }
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }

    /**
     * Gives an editable field's text, or null for a node without EditableText, so mapNotNull over
     * the tree keeps only the text fields.
     */
    private fun field(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.EditableText)?.text

    @Test
    fun aChangedFirstNameIsSavedAtTheServerAndTheScreenCloses() {
        // Started before everything else so the API client below can point at it; it is stopped in
        // the finally block whether the test passes or fails.
        val server = StubServer.start(0, StubServer.sampleData())
        try {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            val store = ContentDataStoreImpl(activity, DispatcherProvider2(), Logger)
            // runBlocking waits for the write, so the store already holds Ann and Lee before the
            // view model is built over it.
            runBlocking { store.updateProfile(CmtProfile(firstName = "Ann", lastName = "Lee")) }
            val back = Back()
            val logger = SegmentAnalyticsLoggerImpl(Events)
            val model = NameEditViewModel(
                AccountApiImpl(SignedInCmtApi(activity, server), SerializersImpl(), store, AccountManager(activity)),
                ProfileProvider(store), back, ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl()),
                logger, ResourceProvider(activity),
            )
            val vms = ViewModelStore()
            // Creating the NavigationViewModel in vms before composition means a lookup through
            // LocalViewModelStoreOwner finds this instance, built with the same back navigator as
            // the screen's model.
            ViewModelProvider.create(vms, viewModelFactory { initializer { NavigationViewModel(back, logger) } })[NavigationViewModel::class]
            val owner = object : ViewModelStoreOwner { override val viewModelStore = vms }
            activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { AccountEditScreen(model) } }

            // Waits for both the last name and a focused node, so the focus assertion below runs
            // only after focus has been set and not just after the text appeared.
            val shown = settle(activity.window.decorView) { nodes ->
                nodes.any { field(it) == "Lee" } && nodes.any { it.config.getOrNull(SemanticsProperties.Focused) == true }
            }
            // Only editable fields are mapped, so this also checks there are exactly two of them,
            // first name before last name.
            assertEquals(listOf("Ann", "Lee"), shown.mapNotNull { field(it) })
            // The screen opens with the first-name field focused.
            assertEquals(listOf("Ann"), shown.filter { it.config.getOrNull(SemanticsProperties.Focused) == true }.mapNotNull { field(it) })

            // Invoking SetText on the first-name node replaces Ann with Robin directly, without
            // any keyboard input.
            shown.first { field(it) == "Ann" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Robin"))
            // Waits until the edit has made isSaveEnabled true, then takes the node whose text is
            // Close from the nodes returned by that wait.
            var done: SemanticsNode? = settle(activity.window.decorView) { model.isSaveEnabled }.first { text(it) == "Close" }
            // The Close text can sit on a child of the clickable element, so parents are climbed
            // until one carries OnClick; if none does, done ends up null and the next line throws.
            while (done != null && done.config.getOrNull(SemanticsActions.OnClick) == null) done = done.parent
            done!!.config[SemanticsActions.OnClick].action!!.invoke()
            // Saving does not finish within the click, so the test waits for the navigator to see
            // a back call before it reads the server.
            settle(activity.window.decorView) { back.backs > 0 }

            assertEquals(1, back.backs)
            // The first user's profile in the server's current data shows whether the saved name
            // reached it under first_name.
            val profile = server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("profile")
            assertEquals("Robin", profile["first_name"].asString)
        } finally {
            server.stop()
        }
    }
}
