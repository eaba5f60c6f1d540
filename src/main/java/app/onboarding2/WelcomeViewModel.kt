/*
 * ViewModel that exposes a loading flag as a read-only StateFlow and the device id taken from
 * DeviceSettings. The navigator, config provider and analytics logger passed in are kept as public
 * properties for callers to use.
 */
package app.onboarding2

import androidx.lifecycle.ViewModel

import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import telematics.DeviceSettings

class WelcomeViewModel(
    authenticationApi: AuthenticationApiImpl,
    val navigator: Navigator,
    val configProvider: ConfigProviderImpl,
    sdkConfigurationApi: DeviceSettings,
    val analyticsLogger: SegmentAnalyticsLogger
): ViewModel() {



    init {
        // Created but not kept.
        MutableStateFlow<String?>(null)
    }

    /**
     * Public and mutable, so any holder of the ViewModel can set it; loadingState reflects each
     * change and starts as false.
     */
    val mutableLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingState = mutableLoadingState.asStateFlow()

    /**
     * Read once at construction, so the value stays fixed for the life of this ViewModel.
     */
    val deviceId = sdkConfigurationApi.deviceId



}
