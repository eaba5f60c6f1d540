/*
 * Builds a CmtApi for tests whose requests go through PassThruRequester to the StubServer and
 * carry a session obtained during construction. The init block first points the SDK Configuration
 * at the server's URL. It then posts the two login steps, reading the PIN for the address from the
 * server, and stores the returned session_id in session. The SecretsProvider reads session on
 * every access, so each request made after init carries it. The online flag feeds the NetworkState
 * lambda, so a test can switch the reported network state.
 */
package com.talvario.cmtfoundation

import android.content.Context
import app.dispatch2.DispatcherProvider2
import com.google.gson.JsonParser
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApi
import com.talvario.cmtfoundation.internal.common.cmtApi.NetworkState
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.PassThruRequester.REQUEST_METHOD
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ServiceConfiguration
import io.reactivex.Observer
import logging.CmtLoggerImpl
import stubserver.StubServer

/** The app-server clients' CmtApi over the SDK's pass-through requester, signed in to the stand-in server by e-mail and PIN. */
internal class SignedInCmtApi(private val context: Context, stub: StubServer) : CmtApi {
    var session: String? = null
    var online = true

    override val dispatchers = DispatcherProvider2()
    /**
     * This is a getter, not a stored value: each access builds a fresh PassThruRequester and
     * Configuration, so each of the three calls in init uses its own instance.
     */
    override val requester get() = PassThruRequester(context, Configuration(context), object : SecretsProvider {
        // Read on each access: it is null for both login requests and holds the parsed session for
        // every later request.
        override val sessionId get() = session
        override val userID = 1001L
        override val userSecret: String? = null
        override fun subscribe(observer: Observer<Long>) {}
    })
    override val serializers = SerializersImpl()
    override val logger = CmtLoggerImpl()
    override val sdk = object : CmtApi.Sdk {
        override val appModel = NetworkState { online }
    }

    init {
        // Runs before the login requests so that they go to the StubServer's URL; moving it below
        // them would send them elsewhere.
        Configuration(context).setService(ServiceConfiguration(stub.url(), "test-key", null, false, null))
        // Its response is not read; only step two's answer is parsed.
        requester.synchronousRequest(REQUEST_METHOD.POST, "/mobile/v3/login_step1", null, null, """{"email":"driver@example.com"}""", false)
        val answer = requester.synchronousRequest(REQUEST_METHOD.POST, "/mobile/v3/login_step2", null, null,
            """{"email":"driver@example.com","auth_code":"${stub.pinFor("driver@example.com")}"}""", false)
        // Throws if the answer is not a JSON object or has no session_id, so a failed login fails
        // construction instead of leaving session null.
        session = JsonParser.parseString(answer.response).asJsonObject["session_id"].asString
    }
}
