package com.dratetec.mobilesdk.drareria.internal

// Derives the combined state from the previous state and the latest one.
suspend fun combineStates(accumulated: Int, permission: Int): Int = when {
    permission == 0 -> 0
    permission == 2 ||
        (permission == 1 &&
         accumulated == 1) -> 1
    // For example, permission 1 after accumulated 0 gives 2, while 1 after 2 stays 2.
    permission == 1 &&
        accumulated == 0 -> 2
    else -> accumulated
}
