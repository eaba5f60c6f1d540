package com.talvario.mobilesdk.core.api.generic.error

import java.io.IOException

/**
 * No session is stored, so the call cannot be made.
 */
class NotAuthenticatedError : IOException("Not authenticated")
