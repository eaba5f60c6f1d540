package com.talvario.dwdemo.core.sdk

/** The application, as the singleton component's context module holds it. */
typealias AppContext = DwApplicationBase
