/*
 * Sorts the world's keys in plain ascending Integer order, so a lower key comes first; the
 * comparison looks at the two keys alone.
 */
package com.cyvevel.hdc.spawn;

import java.util.Comparator;

/**
 * Orders the world's active keys by their value, which is the order objects are drawn in.
 */
public class ListenerComparator implements Comparator<Integer> {
    public ListenerComparator(World world) {
    }

    @Override
    public int compare(Integer first, Integer second) {
        return first.compareTo(second);
    }
}
