package com.talvario.realtimealert.core.alert

/**
 * @suppress internal use only
 */
interface JalsaVioEvent
