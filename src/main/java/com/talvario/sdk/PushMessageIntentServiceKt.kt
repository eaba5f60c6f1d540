@file:JvmName("PushMessageIntentServiceKt")

package com.talvario.sdk

import com.talvario.sdk.util.GsonHelper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject

/**
 * A cmt_command entry takes precedence: the action is named by its "name" field, and the collapse
 * key is ignored even when that field is missing, which yields null. Without cmt_command, the
 * collapse key names the action, or the result is null.
 */
fun RemoteMessage.getRemoteAction(): RemoteAction? {
    val action = if (data.containsKey(PushMessageIntentService.DATA_KEY)) {
        // the command arrives as a JSON object in the data payload, named by its "name" field
        val json = data[PushMessageIntentService.DATA_KEY]
        val gson = GsonHelper.getGson()
        val jsonObject = gson.fromJson(json, JsonObject::class.java)
        val commandName = jsonObject[PushMessageIntentService.COMMAND_NAME_KEY]?.asString
        commandName?.let {
            RemoteAction.make(it, data)
        }
    } else {
        collapseKey?.let { key ->
            RemoteAction.make(key, data)
        }
    }
    return action
}
