package com.talvario.cmtui.api.screen

import androidx.compose.runtime.Composable
import com.talvario.cmtui.api.Loading
import com.talvario.cmtui.api.LoadingDocked

/**
 * This composable is used by system to show a loading screen with respective loader type to indicate the on-going process in the app.
 * The content is shown instead once the loader is off.
 * @see [LoaderType] - Different types of loaders screen can have
 */
@Composable
fun ContentLoader(
    loader: Boolean,
    loaderType: LoaderType = LoaderType.SCREEN_CENTERED,
    content: @Composable () -> Unit
) {
    // While loader is true, content leaves composition, so any state it remembers is lost and
    // rebuilt when loading ends.
    if (loader) {
        when (loaderType) {
            LoaderType.SCREEN_CENTERED -> Loading()
            LoaderType.TOP_DOCKED -> LoadingDocked()
            else -> {}
        }
    } else {
        content()
    }
}
