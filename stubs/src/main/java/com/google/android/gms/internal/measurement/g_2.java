// Stand-in for a class of Play services measurement's internal script interpreter (not served by
// Maven Central; play-services-measurement-base tried): only the members the app's code calls.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A list value (a block of statements): z() walks its indices, q(i) reads one. */
public class g_2 implements q_2 {
    private final List<q_2> items;

    public g_2(List<q_2> items) {
        this.items = new ArrayList<>(items);
    }

    public Iterator<Integer> z() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            indices.add(i);
        }
        return indices.iterator();
    }

    public q_2 q(int index) {
        return items.get(index);
    }

    @Override
    public String c() {
        return items.toString();
    }
}
