/*
 * Shows the sign-out confirmation dialog while signOutDialogVisible is true and sends each outcome
 * back to AccountViewModel. Dismissing the dialog or choosing the first action hides it, and only
 * the second action calls signOut.
 */
package com.talvario.dwdemo.account.ui.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtui.api.CmtDialog
import com.talvario.cmtui.api.CmtDialogAction
import com.talvario.dwdemo.R
import com.talvario.dwdemo.account.viewmodel.AccountViewModel

@Composable
internal fun AccountSignOutDialog(
    viewModel: AccountViewModel
) {
    if (viewModel.signOutDialogVisible.value) {
        // Dismissing passes fromButton = false and the first action passes true, so these two ways
        // of closing reach the view model as different calls. The highlighted second action calls
        // signOut without hiding the dialog here.
        CmtDialog(
            dialogTitle = stringResource(R.string.title_sign_out),
            dialogText = stringResource(R.string.caption_sign_out_description),
            onDismissRequest = {
                viewModel.showSignOutConfirmation(show = false, fromButton = false)
            },
            actions = listOf(
                CmtDialogAction(stringResource(R.string.label_sign_out_confirm), onClick = {
                    viewModel.showSignOutConfirmation(show = false, fromButton = true)
                }),
                CmtDialogAction(
                    stringResource(R.string.label_sign_out_action),
                    onClick = {
                        viewModel.signOut()
                    },
                    DesignTokenColor.colorSemanticTextHighlight
                )
            )
        )
    }
}
