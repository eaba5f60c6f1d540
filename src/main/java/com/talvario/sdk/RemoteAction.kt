package com.talvario.sdk

/**
 * A command carried by a push: its name (the cmt_command's "name" field or the collapse key) and
 * the message's data. Written from its callers (PushMessageIntentService, getRemoteAction).
 */
data class RemoteAction(val name: String, val data: Map<String, String>?) {
    companion object {
        @JvmStatic
        fun make(name: String, data: Map<String, String>?): RemoteAction = RemoteAction(name, data)
    }
}
