/*
 * Edit screen for the user's first and last name. Each profile emission seeds the field state, and
 * users edit it through the callbacks in textFields. Saving is enabled by comparing the fields
 * against profileState. On save, the trimmed names go to accountApi.updateName; success pops the
 * screen and failure shows the base class's error banner.
 */
package com.talvario.dwdemo.accountEdit.viewmodel

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.talvario.cmtfoundation.internal.account.AccountApiImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import profile.ProfileProvider
import app.account.model.NameUpdate
import resources.ResourceProvider
import response.Result2 as Result
import textfield.TextFieldItem

class NameEditViewModel(
    accountApi: AccountApiImpl,
    profileProvider: ProfileProvider,
    navigator: Navigator,
    configProvider: ConfigProviderImpl,
    analyticsLogger: SegmentAnalyticsLogger,
    resourceProvider: ResourceProvider
) : AccountEditViewModel(accountApi, profileProvider, navigator, configProvider, analyticsLogger, resourceProvider) {

    override val screenName: String
        get() = "name_edit"
    override val titleRes: Int
        get() = R.string.account_edit_name_title

    /**
     * Both start empty and are filled by the init collector once the profile arrives.
     */
    val firstNameState = mutableStateOf(TextFieldValue(""))
    val lastNameState = mutableStateOf(TextFieldValue(""))

    /**
     * This is a getter, so each read builds fresh items from the current field values.
     * onValueChange writes back into the states, and only the first field requests focus.
     */
    override val textFields: List<TextFieldItem>
        get() = listOf(
            TextFieldItem(
                textFieldValue = firstNameState.value,
                onValueChange = { firstNameState.value = it },
                labelRes = R.string.account_edit_name_first_name,
                placeholderRes = R.string.account_edit_name_first_name_placeholder,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                requestFocus = true
            ),
            TextFieldItem(
                textFieldValue = lastNameState.value,
                onValueChange = { lastNameState.value = it },
                labelRes = R.string.account_edit_name_last_name,
                placeholderRes = R.string.account_edit_name_last_name_placeholder,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                requestFocus = false
            )
        )

    /**
     * True only when the first name is non-empty and some name differs from the profile. The last
     * name is compared after orEmpty, so a null profile last name and an empty field count as
     * equal. For example, profile Ann/null with fields Ann/"" gives false, while Ann/Lee gives
     * true.
     */
    override val isSaveEnabled: Boolean
        get() = firstNameState.value.text.isNotEmpty() &&
                (profileState.value.firstName != firstNameState.value.text ||
                        (profileState.value.lastName.orEmpty() != lastNameState.value.text))

    init {
        viewModelScope.launch {
            profileFlow.collectLatest { profile ->
                val first = profile.firstName.orEmpty()
                val last = profile.lastName.orEmpty()
                // Each emission overwrites the text, dropping unsaved edits, and puts the cursor
                // at the end; for example, "Ann" gives selection 3.
                firstNameState.value = firstNameState.value.copy(
                    text = first,
                    selection = TextRange(first.length)
                )
                lastNameState.value = lastNameState.value.copy(
                    text = last,
                    selection = TextRange(last.length)
                )
            }
        }
    }

    override fun save() {
        viewModelScope.launch {
            // Trimming happens only here, so isSaveEnabled compares the untrimmed text.
            val update = NameUpdate(
                firstName = firstNameState.value.text.trim(),
                lastName = lastNameState.value.text.trim()
            )
            when (val result = accountApi.updateName(update)) {
                is Result.Success -> navigator.navigateBack()
                is Result.Failure -> handleError(result)
            }
        }
    }
}
