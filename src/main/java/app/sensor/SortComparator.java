package app.sensor;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator whose key lookup depends on variant. For 0 and 1, target must be a TickFileUploader,
 * or the first compare throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    // Selects the ordering; target is the object the keys are looked up in.
    public final int variant;
    public final Object target;

    public SortComparator(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                TickFileUploader tickFileUploader = (TickFileUploader) this.target;
                // Cases 0 and 1 are identical. Each file is keyed by the long readLongFromFile
                // gives for it, and it is read again on every comparison.
                return kotlin.comparisons.ComparisonsKt.compareValues(TickFileUploader.readLongFromFile(tickFileUploader, (File) obj), TickFileUploader.readLongFromFile(tickFileUploader, (File) obj2));
            case 1:
                TickFileUploader tickFileUploader2 = (TickFileUploader) this.target;
                return kotlin.comparisons.ComparisonsKt.compareValues(TickFileUploader.readLongFromFile(tickFileUploader2, (File) obj), TickFileUploader.readLongFromFile(tickFileUploader2, (File) obj2));
            default:
                androidx.compose.foundation.lazy.layout.v_2 keyIndexMap = (androidx.compose.foundation.lazy.layout.v_2) this.target;
                // Arguments reach compareValues in the opposite order from cases 0 and 1. Each key is
                // first mapped through keyIndexMap.b.
                return kotlin.comparisons.ComparisonsKt.compareValues(keyIndexMap.b(((androidx.compose.foundation.lazy.layout.y_2) obj2).getKey()), keyIndexMap.b(((androidx.compose.foundation.lazy.layout.y_2) obj).getKey()));
        }
    }
}
