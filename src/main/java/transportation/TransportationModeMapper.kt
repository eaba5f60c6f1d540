package transportation

import androidx.annotation.StringRes
import com.talvario.cmtfoundation.api.trips.model.enums.SdkUserTransportationMode
import com.talvario.dwdemo.R

/** A trip's transportation mode as the text the labeling dialog shows for it. */
object TransportationModeMapper {
    @StringRes
    fun toStringRes(mode: SdkUserTransportationMode): Int = when (mode) {
        SdkUserTransportationMode.DRIVER -> R.string.txt_label_driving_dialog_me
        SdkUserTransportationMode.PASSENGER -> R.string.txt_label_driving_dialog_passenger
        SdkUserTransportationMode.DRIVER_NO_DISTRACTION -> R.string.txt_label_driving_dialog_me_no_disturb
        else -> R.string.txt_label_driving_dialog_notme
    }
}
