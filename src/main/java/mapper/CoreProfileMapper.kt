package mapper

import com.talvario.sdk.types.CoreProfile
import java.time.format.DateTimeFormatter
import java.util.Date
import profile.model.CmtProfile

/**
 * The SDK's profile (as the app server answers a profile update) in the app's form: the same
 * fields, dates as ISO-8601 instants.
 */
fun CoreProfile.toCmtProfile(): CmtProfile = CmtProfile(
    email = email,
    accountId = accountId,
    firstName = firstName,
    lastName = lastName,
    mobile = mobile,
    shortUserId = shortUserId,
    tagUser = tagUser,
    registrationDate = registrationDate.iso(),
    startRecordingDate = startRecordingDate.iso(),
    expirationDate = expirationDate.iso(),
)

private fun Date?.iso(): String? = this?.let { DateTimeFormatter.ISO_INSTANT.format(it.toInstant()) }
