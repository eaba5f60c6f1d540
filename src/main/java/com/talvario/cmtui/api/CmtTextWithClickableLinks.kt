/*
 * Renders text in which given substrings become underlined, clickable links. The text and links
 * are built once into an annotated string, where each link gets a style span and a tagged
 * annotation holding its URL. A tap looks up the annotation under the touched character and passes
 * that URL to the caller's handler.
 */
package com.talvario.cmtui.api

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

/**
 * Each pair in list is the link text followed by the URL handed to uriHandler.
 */
@Composable
fun CmtTextWithClickableLinks(
    value: String,
    list: List<Pair<String, String>>,
    uriHandler: (String) -> Unit,
    tag: String = "URL",
    textStyle: TextStyle = TextStyle(
        color = DesignTokenColor.colorSemanticTextAltMedium,
        fontSize = 12.sp
    ),
    spanStyle: SpanStyle = SpanStyle(
        color = DesignTokenColor.colorSemanticTextHighlight,
        fontSize = 12.sp,
        textDecoration = TextDecoration.Underline,
    )
) {
    // textStyle is not a key because it is applied when drawing and is not part of the built
    // string.
    val annotatedText = remember(value, list, spanStyle, tag) {
        buildAnnotatedStringWithLinks(value, list, spanStyle, tag)
    }
    // Taps outside every link find no annotation and are ignored. Where links overlap, the first
    // annotation returned wins.
    ClickableText(
        text = annotatedText,
        style = textStyle,
        onClick = { offset ->
            annotatedText.getStringAnnotations(tag, offset, offset)
                .firstOrNull()
                ?.let { stringAnnotation -> uriHandler(stringAnnotation.item) }
        }
    )
}

private fun buildAnnotatedStringWithLinks(
    text: String,
    linkAnnotations: List<Pair<String, String>>,
    spanStyle: SpanStyle,
    tag: String,
): AnnotatedString {
    return buildAnnotatedString {
        // Link ranges are shifted by the builder's length before the text is appended
        val offset = length
        append(text)
        linkAnnotations.forEach { (linkText, baseUrl) ->
            val startIndex = text.indexOf(linkText)
            if (startIndex >= 0) {
                val endIndex = startIndex + linkText.length
                addStringAnnotation(tag, baseUrl, offset + startIndex, offset + endIndex)
                addStyle(spanStyle, offset + startIndex, offset + endIndex)
            }
        }
    }
}
