/*
 * One comparator serving several element types, where sortKey picks both the expected type and the
 * ordering. Passing elements of another type throws ClassCastException.
 */
package app.sensor;

import android.net.wifi.ScanResult;

import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

import zendesk.core.ui.android.internal.model.ConversationEntry;

/** Compares several unrelated element types, chosen by {@code sortKey}. */
public final class SortComparator2 implements Comparator {
    public final int sortKey;

    public SortComparator2(int sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(Object a1, Object b1) {
        int result;
        // Any sortKey other than 0 to 4 falls to the default branch, which expects
        // ConversationEntry elements.
        switch(this.sortKey) {
        case 0: {
            // The arguments are swapped, so higher levels sort first. For levels -40 and -70,
            // compareValues(-70, -40) is negative, so -40 comes before -70.
            result = kotlin.comparisons.ComparisonsKt.compareValues(((ScanResult) b1).level, ((ScanResult) a1).level);
            break;
        }
        case 1:
            ActivityTransition a = (ActivityTransition) a1;
            ActivityTransition b= (ActivityTransition) b1;
            F6.h_2.j(a);
            F6.h_2.j(b);
            // Orders by field a, then by field b, both ascending, and returns directly instead of
            // through result. For equal a values with b values 5 and 9, the result is -1.
            int transitionTypeA = a.a;
            int transitionTypeB = b.a;
            if (transitionTypeA != transitionTypeB) {
                if (transitionTypeA < transitionTypeB) {
                    return -1;
                }
            } else {
                int elapsedRealTimeNanosA = a.b;
                int elapsedRealTimeNanosB = b.b;
                if (elapsedRealTimeNanosA == elapsedRealTimeNanosB) {
                    return 0;
                }
                if (elapsedRealTimeNanosA < elapsedRealTimeNanosB) {
                    return -1;
                }
            }
            return 1;
        case 2: {
            result =
                kotlin.comparisons.ComparisonsKt.compareValues(
                    ((com.urbanairship.android.layout.property.a_2)a1).b_4,
                    ((com.urbanairship.android.layout.property.a_2)b1).b_4);
            break;
        }
        case 3: {
            result =
                kotlin.comparisons.ComparisonsKt.compareValues(
                    ((com.urbanairship.automation.engine.x_2)a1).b.d,
                    ((com.urbanairship.automation.engine.x_2)b1).b.d);
            break;
        }
        case 4: {
            result =
                kotlin.comparisons.ComparisonsKt.compareValues(
                    ((zendesk.lorlavex.android.model.g_2)a1).b(),
                    ((zendesk.lorlavex.android.model.g_2)b1).b());
            break;
        }
        // Like case 0, this reverses the arguments, giving descending order by a(). Kotlin
        // compareValues ranks null below any value, so null keys sort last here and first in cases
        // 2 to 4.
        default: {
            result =
                kotlin.comparisons.ComparisonsKt.compareValues(
                    ((ConversationEntry)b1).a(),
                    ((ConversationEntry)a1).a());
        }
        }
        return result;
    }
}
