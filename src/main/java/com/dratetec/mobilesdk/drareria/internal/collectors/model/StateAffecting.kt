package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** Data that may move the recording state machine to another state. */
interface StateAffecting
