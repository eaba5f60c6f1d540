package support

/**
 * The e-mail support API: the one request in the tree that posts to /mobile/v3/email_support
 * (`requestAccountDelete`) stands in the authentication API's interface, which AuthenticationApiImpl implements.
 */
typealias EmailSupportApi = authentication.RewardsBoosterViewModel
