/*
 * Brand-styled Compose text inputs built on BasicTextField. Two CmtTextField overloads share one
 * layout: one takes a TextFieldValue, which carries selection with the text, and one takes a plain
 * String. Each shows a hint while the text is empty and can draw a thin line under the field.
 * TextFieldRow puts a label and a compact field in one row, with a divider underneath. The caller
 * owns the state in every case: each composable shows only the value it is given, so onValueChange
 * must feed the new value back or typed text will not appear.
 */
package com.talvario.cmtui.api

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing

/**
 * Text field provided by [BasicTextField].
 *
 * Added bottom border line.
 * Set it up according to the brand design.
 *
 * @param modifier the [Modifier] to be applied to this text field
 * @param borderColor the color used for the bottom border of this text field. 0.25.dp width
 * @param hint The hint to show while this text field is empty (in [hintColor])
 * @param keyboardOptions software keyboard options that contains configuration such as [KeyboardOptions.keyboardType]
 * and [KeyboardOptions.imeAction].
 * @param textIndent Add some horizontal indentation to the text.
 * @param textStyle [TextStyle] of the hint
 * @param drawBottomBorder True in case we want to show a bottom border line
 * @param singleLine True in case we want not having a line break in it
 * @param onValueChange Called when the text of the text field changes
 */
@Composable
public fun CmtTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    borderColor: Color = DesignTokenColor.colorSemanticSeparatorDefault,
    hintColor: Color = DesignTokenColor.colorSemanticTextAltMedium,
    hint: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textIndent: TextIndent? = null,
    textStyle: TextStyle = CmtFont.bodyLarge,
    drawBottomBorder: Boolean = true,
    singleLine: Boolean = true
) {
    // The textStyle parameter styles only the hint. Typed text always uses the highlight color at
    // 18.sp. Both share textIndent, so hint and input start at the same offset. This overload
    // passes no cursorBrush, so BasicTextField's default cursor brush applies.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = singleLine,
        textStyle = TextStyle(
            color = DesignTokenColor.colorSemanticTextHighlight, fontSize = 18.sp, textIndent = textIndent
        ),
        keyboardOptions = keyboardOptions,
        decorationBox = { innerTextField ->
            if (value.annotatedString.text.isEmpty()) {
                // The hint is composed before innerTextField in the same decoration box, so the
                // empty input and cursor draw on top of it. It is removed on the first character,
                // because the check reads the plain text of the annotated string.
                Text(
                    text = hint,
                    style = textStyle.copy(textIndent = textIndent),
                    color = hintColor
                )
            }
            innerTextField()
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = ViewMarginSpacing.extraSmall)
            .drawBehind {
                // drawBehind sits between the two paddings. The outer vertical padding is outside
                // its draw area, while the later xxSmall bottom padding is inside it. So
                // size.height puts the line xxSmall below the text and extraSmall above the
                // field's outer edge.
                if (drawBottomBorder) {
                    // The 0.25.dp width is turned into pixels for the current density; at density
                    // 2 it is 0.5px. The stroke is centred on y = size.height, so half of it falls
                    // below the drawn area.
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = 0.25.dp.toPx()
                    )
                }
            }
            .padding(bottom = ViewMarginSpacing.xxSmall)
    )
}

/**
 * Same layout as the TextFieldValue overload. This one tests a plain String for emptiness and
 * exposes cursorBrush, which defaults to the brand icon highlight color. Because a String is
 * passed, the caller cannot set selection or composition.
 */
@Composable
public fun CmtTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    borderColor: Color = DesignTokenColor.colorSemanticSeparatorDefault,
    hintColor: Color = DesignTokenColor.colorSemanticTextAltMedium,
    hint: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    cursorBrush: Brush = SolidColor(DesignTokenColor.colorSemanticIconHighlight),
    textIndent: TextIndent? = null,
    textStyle: TextStyle = CmtFont.bodyLarge,
    drawBottomBorder: Boolean = true,
    singleLine: Boolean = true
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = singleLine,
        cursorBrush = cursorBrush,
        textStyle = TextStyle(
            color = DesignTokenColor.colorSemanticTextHighlight, fontSize = 18.sp, textIndent = textIndent
        ),
        keyboardOptions = keyboardOptions,
        decorationBox = { innerTextField ->
            if (value.isEmpty()) {
                Text(
                    text = hint,
                    style = textStyle.copy(textIndent = textIndent),
                    color = hintColor
                )
            }
            innerTextField()
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = ViewMarginSpacing.extraSmall)
            .drawBehind {
                // The line is placed as in the other overload, between the outer vertical padding
                // and the inner bottom padding, and is skipped entirely when drawBottomBorder is
                // false.
                if (drawBottomBorder) {
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = 0.25.dp.toPx()
                    )
                }
            }
            .padding(bottom = ViewMarginSpacing.xxSmall)
    )
}

/**
 * The value is non-empty, so the preview shows typed text and the bottom line, not the hint.
 */
@Preview
@Composable
public fun PreviewCmtTextField() {
    CmtTextField("jane", {}, hint = "Jane")
}

/**
 * The modifier is applied to the inner BasicTextField, not to the Column, so callers can size or
 * pad only the field. The label Text is composed even when label is empty, so its end and bottom
 * padding still take space.
 */
@Composable
public fun TextFieldRow(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    hintColor: Color = DesignTokenColor.colorSemanticTextAltMedium,
    hint: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    cursorBrush: Brush = SolidColor(DesignTokenColor.colorSemanticIconHighlight),
    label: String = "",
    singleLine: Boolean = true
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.padding(end = ViewMarginSpacing.xxSmall, bottom = ViewMarginSpacing.xxSmall),
                text = label,
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.bodyRegular
            )
            // Row measures the label and the field box first, then gives the spacer whatever width
            // is left. This pushes the field to the end. If label plus field fill the row, the
            // spacer gets zero width.
            Spacer(modifier = Modifier.weight(1f))
            // Text field aligned to the end of the row, next to the label
            Box(contentAlignment = Alignment.CenterEnd) {
                // Unlike CmtTextField, this field has no fillMaxWidth and draws no line of its
                // own. It gets 12.dp vertical and 8.dp start padding. Both the text and the hint
                // use bodyRegular, so switching between them does not change the field's height.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = modifier
                        .padding(vertical = 12.dp)
                        .padding(start = 8.dp),
                    textStyle = CmtFont.bodyRegular.copy(color = DesignTokenColor.colorSemanticTextHighlight),
                    keyboardOptions = keyboardOptions,
                    singleLine = singleLine,
                    cursorBrush = cursorBrush,
                    decorationBox = { innerTextField ->
                        if (value.annotatedString.text.isEmpty()) {
                            Text(
                                text = hint,
                                color = hintColor,
                                style = CmtFont.bodyRegular
                            )
                        }
                        innerTextField()
                    }
                )
            }
        }
        // The divider spans the whole Column under both label and field, and takes the place of
        // the bottom line that CmtTextField draws.
        HorizontalDivider(
            thickness = Size.dividerThickness,
            color = DesignTokenColor.colorSemanticSeparatorDefault
        )
    }
}
