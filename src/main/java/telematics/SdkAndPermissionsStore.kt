package telematics

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The SDK's start state as the app's screens read it. Written from its callers.
 */
class SdkAndPermissionsStore {
    val initState = MutableStateFlow(TelematicsSdkInitState.NONE)
}
