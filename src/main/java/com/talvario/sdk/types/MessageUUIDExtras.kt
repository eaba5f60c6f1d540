package com.talvario.sdk.types

import android.content.Intent

/**
 * Puts the message's fields into the intent's extras under the keys MessageUUID's Intent
 * constructor reads back. Written from its caller (MessageUUID.addToIntentExtras).
 */
fun putMessageUUIDExtra(intent: Intent, uuid: MessageUUID): Intent =
    intent.putExtra(MessageUUID.DEVICE_ID_KEY, uuid.deviceId)
        .putExtra(MessageUUID.MESSAGE_ID_KEY, uuid.messageId)
        .putExtra(MessageUUID.MESSAGE_TYPE_KEY, uuid.messageType)
        .putExtra(MessageUUID.SENT_TIME_UTC_KEY, uuid.sentTimeUTC)
        .putExtra(MessageUUID.SHORT_USER_ID_KEY, uuid.shortUserId)
