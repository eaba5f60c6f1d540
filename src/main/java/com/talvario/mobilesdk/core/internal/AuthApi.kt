/*
 * Declares suspending Retrofit POST calls for a two-step login and for registration, each sending
 * its request object as the JSON body. loginStep1 yields no response value. Every path begins with
 * '/', so Retrofit resolves it from the host root and drops any path in the base URL.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep1Request
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Request
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Response
import com.talvario.mobilesdk.core.internal.auth.service.model.RegisterRequest
import com.talvario.mobilesdk.core.internal.auth.service.model.RegisterResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Authentication API.
 */
internal interface AuthApi {

  @POST("/mobile/v3/login_step1")
  suspend fun loginStep1(@Body request: LoginStep1Request)

  @POST("/mobile/v3/login_step2")
  suspend fun loginStep2(@Body request: LoginStep2Request): LoginStep2Response

  @POST("/mobile/v3/register")
  suspend fun register(@Body request: RegisterRequest): RegisterResponse
}
