/*
 * Each navigate call queues one request on a private channel, and the requests flow hands them out
 * in the order they were sent.
 */
package navigation

import com.talvario.cmtui.api.navigation.BackRequest
import com.talvario.cmtui.api.navigation.HomeRequest
import com.talvario.cmtui.api.navigation.NavigationRequest
import com.talvario.cmtui.api.navigation.NavigationRequests
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.navigation.WelcomeRequest
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The app's navigator: view models send requests, and the app's navigation host (AppNavigator)
 * collects them in order and drives the NavController.
 */
class NavigationController : Navigator, NavigationRequests {
    /**
     * With UNLIMITED capacity, trySend never runs out of room, so the non-suspending navigate
     * calls can queue from anywhere. Requests sent before collection starts wait in the channel.
     */
    private val channel = Channel<NavigationRequest>(Channel.UNLIMITED)

    /**
     * receiveAsFlow delivers each request to only one collector, so a second collector would split
     * the requests between them.
     */
    override val requests: Flow<NavigationRequest> = channel.receiveAsFlow()

    override fun navigateTo(request: RouteRequest) {
        channel.trySend(request)
    }

    override fun navigateBack() {
        channel.trySend(BackRequest)
    }

    override fun navigateHome() {
        channel.trySend(HomeRequest)
    }

    override fun navigateWelcome() {
        channel.trySend(WelcomeRequest)
    }
}
