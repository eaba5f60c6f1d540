/*
 * Base ViewModel for account edit screens. It copies the profile stream into Compose state and
 * holds an optional error banner. Subclasses supply the title, the fields, the save rule and the
 * save action, and call handleError when an update fails. Whatever renders the screen reads the
 * banner state.
 */
package com.talvario.dwdemo.accountEdit.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.cmtfoundation.internal.account.AccountApiImpl
import com.talvario.cmtui.api.BannerConfig
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import profile.model.CmtProfile
import profile.ProfileProvider
import resources.ResourceProvider
import response.Result2 as Result
import textfield.TextFieldItem

abstract class AccountEditViewModel(
    val accountApi: AccountApiImpl,
    profileProvider: ProfileProvider,
    val navigator: Navigator,
    configProvider: ConfigProviderImpl,
    val analyticsLogger: SegmentAnalyticsLogger,
    val resourceProvider: ResourceProvider,
) : ViewModel() {

    abstract val screenName: String
    abstract val titleRes: Int
    abstract val isSaveEnabled: Boolean
    abstract val textFields: List<TextFieldItem>
    abstract fun save()

    /**
     * Holds an empty CmtProfile until profileFlow sends its first emission.
     */
    val profileState = mutableStateOf(CmtProfile())
    /**
     * Null means no banner is shown, and showErrorBanner replaces any earlier value.
     */
    val bannerState = mutableStateOf<BannerConfig?>(null)

    /**
     * Must stay above the init block, because initializers run in textual order and collectProfile
     * reads this when the constructor runs.
     */
    val profileFlow: Flow<CmtProfile> = profileProvider.getProfileFlow()

    init {
        collectProfile()
    }

    private fun collectProfile() {
        // Runs until viewModelScope is cancelled, so profileState follows every later emission,
        // not just the first.
        viewModelScope.launch {
            profileFlow.collect { profileState.value = it }
        }
    }

    // Shows an error banner for a failed account update.
    fun handleError(error: Result.Failure<*>) {
        viewModelScope.launch {
            showErrorBanner(R.string.account_edit_error_title, R.string.account_edit_error_message)
        }
    }

    private fun showErrorBanner(titleRes: Int, messageRes: Int) {
        bannerState.value = BannerConfig(
            BannerConfig.BannerState.ERROR,
            resourceProvider.getString(titleRes),
            resourceProvider.getString(messageRes),
            R.drawable.ic_error
        )
    }
}
