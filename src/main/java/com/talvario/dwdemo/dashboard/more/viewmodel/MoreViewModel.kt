/*
 * Holds the More screen's state: a Compose-observable list of sections and a StateFlow that says
 * whether the share banner shows. Both values are read from the settings config inside
 * viewModelScope coroutines. The banner flag loads at construction, but the sections load only
 * when filterMoreItems is called.
 */
package com.talvario.dwdemo.dashboard.more.viewmodel

import app.moresettings.MoreSectionModel
import app.moresettings.MoreSectionsFactory

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MoreViewModel(
    val navigator: Navigator,
    private val configProvider: ConfigProviderImpl,
    private val moreConfigProvider: MoreSectionsFactory,
    val analyticsLogger: SegmentAnalyticsLogger
) : ViewModel() {

    /**
     * Empty until a filterMoreItems coroutine finishes, and each assignment triggers recomposition
     * for readers.
     */
    val moreItems: MutableState<List<MoreSectionModel>> = mutableStateOf(
        listOf()
    )

    /**
     * Private and writable, exposed read-only below, and false until the init coroutine sets it
     * from config.
     */
    private val shareBannerVisibility = MutableStateFlow(false)
    val shareBannerVisibilityFlow: StateFlow<Boolean> = shareBannerVisibility

    init {
        viewModelScope.launch {
            shareBannerVisibility.value = configProvider.getSettingsConfig().shouldShowShareBanner
        }
    }

    fun filterMoreItems() {
        viewModelScope.launch {
            val moreSections = configProvider.getSettingsConfig().sections.toMutableList()
            // Each config section is matched by type against buildSections(), and output order
            // follows the config. first throws if no built section has that type.
            val sectionsToDisplay = moreSections.map { section ->
                val type = section.type
                MoreSectionModel(
                    type,
                    moreConfigProvider.buildSections().first { it.type == section.type }.translationKey,
                    moreConfigProvider.buildSections()
                        .first { it.type == section.type }
                        .subsections
                )
            }

            // Drops sections whose subsections are null or empty. For example, three config types
            // with one empty match yield two items.
            moreItems.value = sectionsToDisplay.filter {
                !it.subsections.isNullOrEmpty()
            }
        }

    }
}
