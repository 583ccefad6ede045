/*
 * Base for comparators that order objects by one Comparable key, supplied by field, with a
 * direction flag and an optional comparator for ties.
 */
package com.solvino.sunray.utils;

import java.util.Comparator;

public abstract class ChainedComparator<T> implements Comparator<T> {
    private boolean ascending;
    private Comparator<T> secondary;

    public ChainedComparator(boolean ascending, Comparator<T> secondary) {
        this.ascending = ascending;
        this.secondary = secondary;
    }

    public ChainedComparator(boolean ascending) {
        this(ascending, null);
    }


    /**
     * Null objects and null keys sort first when ascending and last when descending. Ties,
     * including both sides null, go to secondary in the original argument order, so its direction
     * is not flipped; without a secondary comparator, ties give 0. The keys are compared raw, so
     * both must be comparable with each other.
     */
    @Override
    public int compare(T lhs, T rhs) {
        if (lhs == null || rhs == null) {
            if (lhs != null) {
                return ascending ? 1 : -1;
            } else if (rhs != null) {
                return ascending ? -1 : 1;
            }
        } else {
            Comparable<?> lf = field(lhs);
            Comparable<?> rf = field(rhs);

            if (lf == null || rf == null) {
                if (lf != null) {
                    return ascending ? 1 : -1;
                } else if (rf != null) {
                    return ascending ? -1 : 1;
                }
            } else {
                @SuppressWarnings("unchecked")
                int r = ascending ? ((Comparable) lf).compareTo(rf) : ((Comparable) rf).compareTo(lf);
                if (r == 0 && secondary != null) {
                    return secondary.compare(lhs, rhs);
                }
                return r;
            }
        }
        return secondary == null ? 0 : secondary.compare(lhs, rhs);
    }

    public abstract Comparable<?> field(T instance);
}
