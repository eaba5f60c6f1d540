package com.talvario.cmtbrandconfiguration.api.designToken

/**
 * Values associated with the brand.
 *
 * [appName]: name of the app.
 */
object BrandValues {
    /**
     * As a const, this is inlined at each use, so callers must be recompiled before a change
     * reaches them.
     */
    const val appName = "RoadClub"
}
