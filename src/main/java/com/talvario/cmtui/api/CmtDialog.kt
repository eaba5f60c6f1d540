/*
 * Renders a modal dialog with a title, a description and a right-aligned row of text buttons built
 * from a list of actions, plus a light/dark preview. `CmtDialog` passes dismissal and window
 * properties to Material3's content-slot `AlertDialog` and draws its own rounded white surface
 * inside it. Each action becomes a `CmtTextButton`, and no state is held here, so the caller
 * decides when the dialog is shown and reacts through `onDismissRequest` and each action's
 * `onClick`.
 */
package com.talvario.cmtui.api

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.window.DialogProperties

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing

/**
 * A simple dialog with a title, a description text and a row of action buttons.
 *
 * @param dialogTitle the title of the dialog.
 * @param dialogText the description text in the dialog.
 * @param onDismissRequest called when the user dismisses the dialog.
 * @param actions the call to action button and lambda function for the dialog.
 * @param properties the properties for customizing the [android.app.Dialog].
 */
@Composable
fun CmtDialog(
  dialogTitle: String,
  dialogText: String,
  onDismissRequest: () -> Unit,
  actions: List<CmtDialogAction>,
  properties: DialogProperties = DialogProperties(),
) {
  // The caller's callback is wrapped in a fresh lambda, so it runs each time the dialog requests
  // dismissal as allowed by `properties`.
  AlertDialog(onDismissRequest = { onDismissRequest() }, properties = properties) {
    // `clip` comes before `background`, so the white rectangle is cut to rounded corners. Padding
    // applied last keeps the content inset inside the white area.
    Box(
      modifier =
        Modifier
          .clip(RoundedCornerShape(ViewMarginSpacing.medium))
          .background(Color.White, shape = RectangleShape)
          .padding(ViewMarginSpacing.medium)
    ) {
      Column {
        Text(
          text = dialogTitle,
          color = Color(0xFF1D1B20),
          style = CmtFont.titleMedium,
        )

        Spacer(modifier = Modifier.height(ViewMarginSpacing.small))

        Text(
          text = dialogText,
          color = Color(0xFF49454F),
          style = CmtFont.bodySmall,
        )

        Spacer(modifier = Modifier.height(ViewMarginSpacing.medium))

        Row(
          horizontalArrangement = Arrangement.End,
          modifier = Modifier.fillMaxWidth(),
        ) {
          // Buttons appear in list order from left to right, and an empty list leaves the row
          // blank. Because a spacer follows every button, including the last, the final button
          // sits `Spacing.xxSmall` in from the end edge.
          actions.forEach { action ->
            CmtTextButton(
              onClick = action.onClick,
              text = action.text,
              textColor = action.textColor ?: DesignTokenColor.colorSemanticTextAltDark,
            )
            Spacer(modifier = Modifier.width(Spacing.xxSmall))
          }
        }
      }
    }
  }
}

@PreviewLightDark
@Composable
fun CmtDialogPreview() {
  // With two actions, "Cancel" renders left of "Confirm", and both sit to the right.
  CmtDialog(
    dialogTitle = "Don’t lose out on your discount!",
    dialogText = "DriveWell Advance will not work without “Allow all the time” permissions set correctly.",
    onDismissRequest = {},
    actions = listOf(
      CmtDialogAction(text = "Cancel", onClick = {}),
      CmtDialogAction(text = "Confirm", onClick = {}),
    )
  )
}
