package com.talvario.dwdemo.ui

import javax.inject.Qualifier

/** The navigation requests that the app's navigation host handles. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RequestsHandler

/** The Zendesk integration that handles the help route. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ZendeskRequestHandler
