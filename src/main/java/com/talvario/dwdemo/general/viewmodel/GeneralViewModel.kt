/*
 * Holds Compose state for a screen: a Wi-Fi-only upload flag from device settings, unit segment
 * labels, the user's short id and the current distance unit. Construction starts two sibling
 * coroutines in viewModelScope, which stop when the ViewModel is cleared. Until they write,
 * readers see the empty defaults.
 */
package com.talvario.dwdemo.general.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.ResourceIdList
import resources.ResourceProvider
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.segmentButton.CmtSegmentedItem
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.utils.unit.UnitConverter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import profile.ProfileProvider
import telematics.DeviceSettings

internal class GeneralViewModel(
    val resourceProvider: ResourceProvider,
    private val profileProvider: ProfileProvider,
    val sdkConfigurationApi: DeviceSettings,
    private val unitConverter: UnitConverter,
    val analyticsLogger: SegmentAnalyticsLogger,
    val navigator: Navigator
): ViewModel() {
    /**
     * Read once at construction; nothing here refreshes it or writes it back to
     * sdkConfigurationApi.
     */
    val uploadOnWifiOnly = mutableStateOf<Boolean>(sdkConfigurationApi.isUploadOnWifiOnly)
    val unitItems = mutableStateOf<List<CmtSegmentedItem>>(emptyList())
    val shortUserId = mutableStateOf("")
    val distanceUnitItem = mutableStateOf(CmtSegmentedItem(""))

    init {
        viewModelScope.launch {
            launch {
                // Labels keep the order of ResourceIdList.resourceIds.
                unitItems.value = ResourceIdList.resourceIds.map {
                    CmtSegmentedItem(resourceProvider.getString(it))
                }
                // first() takes only one emission and throws if the flow completes empty; a value
                // of "km" becomes "Km".
                distanceUnitItem.value = unitConverter.distanceUnit.first().replaceFirstChar {
                    it.uppercase()
                }.let { CmtSegmentedItem(it) }
            }
            launch {
                // Runs for the ViewModel's lifetime, so each new profile overwrites shortUserId.
                profileProvider.getProfileFlow().collectLatest {
                    shortUserId.value = it.shortUserId.toString()
                }
            }
        }
    }
}
