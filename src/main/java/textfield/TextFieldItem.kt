package textfield

import androidx.annotation.StringRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.TextFieldValue

/**
 * One editable field of an account edit screen, as its view model describes it.
 */
data class TextFieldItem(
    val textFieldValue: TextFieldValue,
    val onValueChange: (TextFieldValue) -> Unit,
    @StringRes val labelRes: Int,
    @StringRes val placeholderRes: Int,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    val requestFocus: Boolean = false,
    val isError: Boolean = false,
    val isPrivate: Boolean = false
)
