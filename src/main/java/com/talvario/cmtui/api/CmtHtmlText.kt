/*
 * Turns an HTML string into a Compose AnnotatedString for Material 3 Text. HtmlCompat parses the
 * markup into a Spanned, and toAnnotatedString copies its plain text without trailing line breaks,
 * then re-applies bold, italic, underline and link spans as Compose styles and link annotations.
 * Any other span type is dropped.
 */
package com.talvario.cmtui.api

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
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
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.core.text.HtmlCompat
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

/**
 * Shows [text] as HTML (bold, italic, underline, links), parsed with [htmlFlags] (HtmlCompat's
 * modes: legacy separates block elements with blank lines, compact with single line breaks). A
 * tapped link goes to [onLinkClick] with its URL, or to the platform's URI handler when no
 * callback is given.
 */
@Composable
fun CmtHtmlText(
    text: String,
    htmlFlags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    onLinkClick: ((String) -> Unit)? = null,
) {
    // The conversion reruns only when the text, the flags or the callback instance changes; a
    // caller passing a new lambda on each recomposition rebuilds it every time.
    val annotated = remember(text, htmlFlags, onLinkClick) {
        HtmlCompat.fromHtml(text, htmlFlags).toAnnotatedString(onLinkClick)
    }
    Text(
        text = annotated,
        modifier = modifier,
        style = style,
        color = color,
        textAlign = textAlign,
        fontSize = fontSize,
        maxLines = maxLines,
    )
}

private fun Spanned.toAnnotatedString(onLinkClick: ((String) -> Unit)?): AnnotatedString {
    val spanned = this
    // Html ends paragraphs with line breaks; the last ones would only add empty lines.
    val shown = spanned.toString().trimEnd('\n')
    // Every link gets the highlight colour and an underline, whatever styling the HTML gave it.
    val linkStyles = TextLinkStyles(
        style = SpanStyle(color = DesignTokenColor.colorSemanticTextHighlight, textDecoration = TextDecoration.Underline)
    )
    return buildAnnotatedString {
        append(shown)
        // Asking for Any returns every span; its offsets index the full parsed text, including the
        // line breaks trimmed from shown.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
            val start = spanned.getSpanStart(span)
            // Clamped to the trimmed length so a span that reached into the removed line breaks
            // still fits: with 5 shown characters and a span ending at 7, end becomes 5.
            val end = minOf(spanned.getSpanEnd(span), shown.length)
            // Spans that are empty, or lie wholly in the trimmed tail, add nothing.
            if (start >= end) return@forEach
            // A StyleSpan with another style, or an unlisted span type, adds nothing. A link gets
            // a listener only when onLinkClick is set; the listener reads the URL back from the
            // clicked annotation, which holds span.url.
            when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                    Typeface.BOLD_ITALIC -> addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
                }
                is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                is URLSpan -> addLink(
                    LinkAnnotation.Url(span.url, linkStyles, onLinkClick?.let { callback -> LinkInteractionListener { link -> callback((link as LinkAnnotation.Url).url) } }),
                    start,
                    end
                )
            }
        }
    }
}
