/*
 * Shows the account deletion confirmation dialog only while the view model's confirmationVisible
 * flag is set. Dismissing the dialog and pressing Cancel both call logDeletionPrompt with
 * isVisible false and differ only in the cancel flag, while Delete calls deleteAccount.
 */
package com.talvario.dwdemo.account.ui.requestDelete

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtui.api.CmtDialog
import com.talvario.cmtui.api.CmtDialogAction
import com.talvario.dwdemo.R
import com.talvario.dwdemo.account.viewmodel.DeleteAccountViewModel

@Composable
fun RequestAccountDeleteDialog(viewModel: DeleteAccountViewModel) {
    // When the flag is false, nothing is emitted. None of the callbacks here writes the flag, so
    // hiding the dialog is left to the view model methods they call.
    if (viewModel.confirmationVisible.value) {
        CmtDialog(
            dialogTitle = stringResource(R.string.delete_dialog_title),
            dialogText = stringResource(R.string.delete_dialog_body),
            onDismissRequest = { viewModel.logDeletionPrompt(isVisible = false, cancel = false) },
            actions = listOf(
                CmtDialogAction(
                    text = stringResource(R.string.delete_dialog_cancel),
                    onClick = { viewModel.logDeletionPrompt(isVisible = false, cancel = true) }
                ),
                CmtDialogAction(
                    text = stringResource(R.string.delete_dialog_delete),
                    onClick = { viewModel.deleteAccount() },
                    textColor = DesignTokenColor.colorSemanticTextHighlight,
                ),
            ),
        )
    }
}
