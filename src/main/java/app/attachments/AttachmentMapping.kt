/*
 * Maps article attachments to carousel items, dropping those with an empty url and taking each
 * item's type from the file name's last extension, or from its MIME type when the name has no
 * usable dot.
 */
package app.attachments

import android.webkit.MimeTypeMap
import articles.ArticleAttachment
import zendesk.ui.android.conversation.articleviewer.articleattachmentcarousel.f_2

@Suppress("MagicNumber")
fun List<ArticleAttachment>.toAttachments(): ArrayList<f_2> {
    // Attachments without a url are dropped before mapping.
    val validAttachments = filter { rawAttachment -> rawAttachment.url.length > 0 }

    return validAttachments.mapTo(ArrayList(validAttachments.size)) { attachment ->
        val fileName = attachment.fileName
        val dotIndex = fileName.indexOf('.')

        // A dot that is missing, first or last means no usable extension, and an unmapped MIME
        // type then gives an empty type. For "archive.tar.gz" the first dot is at 7, so the else
        // branch is taken and gives "gz".
        val type = if (dotIndex == -1 || dotIndex == 0 || dotIndex == fileName.length - 1) {
            MimeTypeMap
                .getSingleton()
                .getExtensionFromMimeType(attachment.contentType)
                .orEmpty()
        } else {
            fileName.substringAfterLast(delimiter = '.', missingDelimiterValue = "")
        }

        f_2(
            attachment.id,
            fileName,
            type,
            attachment.size ?: 0L,
            attachment.url,
        )
    }
}
