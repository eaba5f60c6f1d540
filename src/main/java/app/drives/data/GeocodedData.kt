/*
 * Holds place names for a drive's start and end; start fields are required, while end fields are
 * mutable and stay null until set.
 */
package app.drives.data

import app.dao.BaseEntity

data class GeocodedData(
    val id: Int = 0,
    val driveId: String,
    val startLocality: String,
    val startAdminArea: String,
    val startCountryCode: String,
    var endLocality: String? = null,
    var endAdminArea: String? = null,
    var endCountryCode: String? = null
) : BaseEntity()
