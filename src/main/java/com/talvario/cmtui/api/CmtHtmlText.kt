package com.talvario.cmtui.api

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

/**
 * Shows [text] as HTML (bold, italic, links...). A tapped link goes to [onLinkClick] with its URL,
 * or to the platform's URI handler when no callback is given.
 */
@Composable
fun CmtHtmlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    onLinkClick: ((String) -> Unit)? = null,
) {
    val annotated = remember(text, onLinkClick) {
        AnnotatedString.fromHtml(
            htmlString = text,
            linkStyles = TextLinkStyles(
                style = SpanStyle(
                    color = DesignTokenColor.colorSemanticTextHighlight,
                    textDecoration = TextDecoration.Underline
                )
            ),
            linkInteractionListener = onLinkClick?.let { callback ->
                LinkInteractionListener { link -> (link as? LinkAnnotation.Url)?.let { callback(it.url) } }
            }
        )
    }
    Text(
        text = annotated,
        modifier = modifier,
        style = style,
        color = color,
        textAlign = textAlign ?: style.textAlign,
        fontSize = fontSize,
        maxLines = maxLines,
    )
}
