package login

import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode

/**
 * The outcome of an e-mail login step: the e-mail it is for, the server's answer code and whether
 * it succeeded. Written from its users (the authentication API's login-state flow and the
 * authentication view model).
 */
class LoginResponse {
    var id: String? = null
    var resCode: SdkServerErrorCode? = null
    var result: Boolean = false
}
