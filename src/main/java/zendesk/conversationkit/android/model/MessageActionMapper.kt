/*
 * Converts a REST action request into the matching MessageAction model, choosing the subtype by
 * matching the request's type string against each MessageActionType value. Missing optional fields
 * get empty strings, zero, false or an empty map, so built actions carry non-null values except
 * the reply icon URL.
 */
package zendesk.conversationkit.android.model

import zendesk.conversationkit.android.internal.rest.model.MessageActionRequest

internal fun MessageActionRequest.toMessageAction(): MessageAction? {
    // Unknown action types are skipped.
    val messageActionType =
        MessageActionType.values().firstOrNull { it.value == this.type } ?: return null

    // Null metadata becomes an empty map, shared by every branch below.
    val metadata = this.metadata ?: emptyMap()
    // The when has no else and covers MessageActionType, so adding an enum constant requires a new
    // branch here.
    return when (messageActionType) {
        // Only the exact string "paid" yields PAID; any other value, including null or "PAID",
        // gives OFFERED. A missing price becomes 0.
        MessageActionType.BUY ->
            MessageAction.BuyAction(
                id = this.id,
                metadata = metadata,
                label = this.label.orEmpty(),
                description = this.description.orEmpty(),
                price = this.price ?: 0L,
                currency = this.currency.orEmpty(),
                state =
                    if (this.paymentState == "paid") MessageActionBuyState.PAID else MessageActionBuyState.OFFERED
            )
        // A missing flag defaults to false.
        MessageActionType.LINK ->
            MessageAction.LinkAction(
                id = this.id,
                metadata = metadata,
                label = this.label.orEmpty(),
                description = this.description.orEmpty(),
                flag = this.flag ?: false
            )
        MessageActionType.LOCATION_REQUEST ->
            MessageAction.LocationRequestAction(
                id = this.id,
                label = this.label.orEmpty(),
                metadata = metadata
            )
        // Every postback built here starts with isProcessing false.
        MessageActionType.POSTBACK ->
            MessageAction.PostbackAction(
                id = this.id,
                metadata = metadata,
                label = this.label.orEmpty(),
                payload = this.payload.orEmpty(),
                isProcessing = false
            )
        // The request's uri becomes the icon URL and stays nullable, unlike the other string
        // fields.
        MessageActionType.REPLY ->
            MessageAction.ReplyAction(
                id = this.id,
                metadata = metadata,
                label = this.label.orEmpty(),
                iconUrl = this.uri,
                payload = this.payload.orEmpty()
            )
        // Only id and metadata are kept; the request's label and other fields are dropped.
        MessageActionType.SHARE ->
            MessageAction.ShareAction(
                id = this.id,
                metadata = metadata
            )
        // The size is uppercased and matched by name. Null, or a name matching no
        // MessageActionSize, falls back to FULL.
        MessageActionType.WEBVIEW ->
            MessageAction.WebviewAction(
                id = this.id,
                metadata = metadata,
                label = this.label.orEmpty(),
                description = this.description.orEmpty(),
                uri = this.url.orEmpty(),
                flag = this.flag ?: false,
                playInstant = this.enabled ?: false,
                size =
                    MessageActionSize.values().firstOrNull { it.name == this.size?.uppercase() }
                        ?: MessageActionSize.FULL
            )
    }
}
