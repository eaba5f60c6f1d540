/*
 * Orders objects of many unrelated types, and kind chooses the rule compare applies. Each case
 * casts both arguments, so using a kind with the wrong types throws ClassCastException. Some kinds
 * sort in descending order by swapping the operands. Any kind outside 0–10 sorts PriorityList
 * entries by descending priority.
 */
package app.layout.sort

import android.view.View
import androidx.compose.runtime.K_2
import androidx.compose.ui.node.LayoutNode
import androidx.media3.common.h_2
import app.media.track.TrackSelection
import app.priority.PriorityList
import app.scoring.ScoredList
import com.google.common.collect.ComparisonChain
import com.urbanairship.android.layout.widget.u_2
import com.urbanairship.android.layout.widget.v_2
import java.io.File
import java.util.Collections

class KindComparator(val kind: Int) : Comparator<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: Any, o2: Any): Int {
        return when (kind) {
            0 -> (o1 as IndexedGroup.Entry).item.index.compareTo((o2 as IndexedGroup.Entry).item.index)
            1 -> (o1 as K_2).b.compareTo((o2 as K_2).b)
            2 -> {
                val z1 = (o1 as LayoutNode).z.r.z
                val z2 = (o2 as LayoutNode).z.r.z
                // When the first keys are equal, the nodes are ordered by A() instead.
                if (z1 == z2) o1.A().compareTo(o2.A()) else z1.compareTo(z2)
            }
            3 -> ((o1 as View).layoutParams as v_2.a_2).b.compareTo(((o2 as View).layoutParams as v_2.a_2).b)
            // Sorts descending by h: if o1.h is 5 and o2.h is 2, the result is 2 − 5 = −3, so o1
            // comes first.
            4 -> (o2 as h_2).h - (o1 as h_2).h
            5 -> {
                val s1 = o1 as List<TrackSelection.TrackInfo>
                val s2 = o2 as List<TrackSelection.TrackInfo>
                // Compares the lists first by their best track under kind 6, then by size, then by
                // their maximum under u_2(3).
                ComparisonChain.start()
                    .compare(
                        Collections.max(s1, KindComparator(6)),
                        Collections.max(s2, KindComparator(6)),
                        KindComparator(6)
                    )
                    .compare(s1.size, s2.size)
                    .compare(
                        Collections.max(s1, u_2(3)),
                        Collections.max(s2, u_2(3)),
                        u_2(3)
                    )
                    .result()
            }
            6 -> TrackSelection.TrackInfo.compare(o1 as TrackSelection.TrackInfo, o2 as TrackSelection.TrackInfo)
            // Puts the most recently modified file first.
            7 -> (o2 as File).lastModified().compareTo((o1 as File).lastModified())
            8 -> (o1 as ScoredList.Entry).score.compareTo((o2 as ScoredList.Entry).score)
            // Uses natural ordering and throws if o1 is not Comparable.
            9 -> (o1 as Comparable<Any>).compareTo(o2)
            10 -> (o1 as String).compareTo(o2 as String)
            else -> (o2 as PriorityList.Entry).priority.compareTo((o1 as PriorityList.Entry).priority)
        }
    }

}
