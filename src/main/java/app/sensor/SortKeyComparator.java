/*
 * Comparator whose kind picks both the element type and the key compared with compareValues. Kinds
 * 0, 1 and 3 pass the elements in their given order, while kind 2 and every other value pass the
 * second element first, which reverses the order compareValues gives.
 */
package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UserActivityTransitionTuple;

import java.util.Comparator;

import api.rewards.model.RewardBrandItem;
import app.sort.ComparisonsKt;
import zendesk.core.ui.android.internal.model.ConversationEntry;

public final class SortKeyComparator implements Comparator {
    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o, Object o2) {
        switch (this.kind) {
            case 0:
                // Both elements must have the element type for the kind, or the cast throws
                // ClassCastException.
                return ComparisonsKt.compareValues(((UserActivityTransitionTuple) o).h(), ((UserActivityTransitionTuple) o2).h());
            case 1:
                // Reward items are ranked by face value in the order compareValues gives.
                return ComparisonsKt.compareValues(((RewardBrandItem) o).getFaceValue(), ((RewardBrandItem) o2).getFaceValue());
            case 2:
                // Operands are swapped here, so the order is reversed.
                return ComparisonsKt.compareValues(((kotlinx.datetime.internal.format.parser.h_2) o2).a,
                        ((kotlinx.datetime.internal.format.parser.h_2) o).a);
            case 3:
                return ComparisonsKt.compareValues(((zendesk.lorlavex.android.model.g_2) o).b(),
                        ((zendesk.lorlavex.android.model.g_2) o2).b());
            // Every kind other than 0 to 3 compares ConversationEntry elements with the operands
            // swapped.
            default:
                return ComparisonsKt.compareValues(((ConversationEntry) o2).a(), ((ConversationEntry) o).a());
        }
    }
}
