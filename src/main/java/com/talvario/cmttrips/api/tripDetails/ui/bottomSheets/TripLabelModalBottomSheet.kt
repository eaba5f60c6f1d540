package com.talvario.cmttrips.api.tripDetails.ui.bottomSheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talvario.cmttrips.R

// Close icon shown in the trip label bottom sheet.
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_cancel),
        contentDescription = null
    )
}
