/*
 * Maps a trip classification label to the string resource the labeling dialog shows for it.
 */
package classification

import androidx.annotation.StringRes
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.dwdemo.R

/** A classification label as the text the labeling dialog shows for it. */
object ClassificationLabelMapper {
    @StringRes
    fun toStringRes(label: ClassificationLabel): Int = when (label) {
        ClassificationLabel.DRIVER -> R.string.txt_label_driving_dialog_me
        ClassificationLabel.PASSENGER -> R.string.txt_label_driving_dialog_passenger
        ClassificationLabel.DRIVER_NO_DISTRACTION -> R.string.txt_label_driving_dialog_me_no_disturb
        else -> R.string.txt_label_driving_dialog_notme
    }
}
