package com.talvario.sdk

import android.content.Context

/**
 * The SDK's account side, handed out by [AppModel]; the app's account screens call the app
 * server through [PassThruRequester] themselves.
 */
class AccountManager(val context: Context)
