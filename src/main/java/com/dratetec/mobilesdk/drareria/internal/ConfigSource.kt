package com.dratetec.mobilesdk.drareria.internal

/** The location mapper's name for the [NetworkType] its connectivity source gives. */
typealias ConfigSource = NetworkType
