package com.dratetec.mobilesdk.drareria.internal

/** The processor steps' context, under the name the collector-event step takes it by. */
typealias ProcessorContext = ProcessingContext
