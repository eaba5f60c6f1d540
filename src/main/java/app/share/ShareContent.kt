/*
 * Holds the text that each share contract puts into its intent, plus the chooser title.
 */
package app.share

sealed class ShareContent  {
    data class Email(val subject: String, val body: String, val chooserTitle: String): ShareContent()

    data class Sms(val body: String, val chooserTitle: String): ShareContent()

    data class Social(val body: String, val chooserTitle: String): ShareContent()
}
