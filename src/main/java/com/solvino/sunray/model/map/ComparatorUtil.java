package com.solvino.sunray.model.map;

import com.solvino.sunray.utils.ChainedComparator;

import java.util.Comparator;

/**
 * Holder for the sort comparators. Each nested class sorts on one string key that its field method
 * returns. ChainedComparator does the comparing and applies the ascending flag.
 */
public class ComparatorUtil {
    /**
     * Compares {@code Voice} objects by their localized name.
     */
    public static class VoiceLocalizedNameComparator extends ChainedComparator<Voice> {
        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         * @param tail      comparator for tail ordering
         */
        public VoiceLocalizedNameComparator(boolean ascending, Comparator<Voice> tail) {
            // The tail comparator is passed through to ChainedComparator. It is the ordering used
            // after this key, as the javadoc above says.
            super(ascending, tail);
        }

        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         */
        public VoiceLocalizedNameComparator(boolean ascending) {
            // The expression ascending == true is the same as ascending. No tail comparator is
            // given, so this comparator orders only by the localized name.
            super(ascending == true);
        }

        /**
         * @see ChainedComparator#field(Object)
         */
        @Override
        public Comparable<String> field(Voice o) {
            // This is the sort key handed to ChainedComparator for each Voice being compared.
            return o.getLocalizedName();
        }
    }

    /**
     * Compares {@code Voice} objects by their name.
     */
    public static class VoiceNameComparator extends ChainedComparator<Voice> {
        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         * @param tail      comparator for tail ordering
         */
        public VoiceNameComparator(boolean ascending, Comparator<Voice> tail) {
            super(ascending, tail);
        }

        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         */
        public VoiceNameComparator(boolean ascending) {
            // Same one-key setup as the localized voice comparator, but keyed on the plain name.
            super(ascending == true);
        }

        /**
         * @see ChainedComparator#field(Object)
         */
        @Override
        public Comparable<String> field(Voice o) {
            return o.getName();
        }
    }

    /**
     * Compares {@code Map} objects by their localized display name.
     */
    public static class MapLocalizedDisplayNameComparator extends ChainedComparator<Map> {
        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         * @param tail      comparator for tail ordering
         */
        public MapLocalizedDisplayNameComparator(boolean ascending, Comparator<Map> tail) {
            super(ascending, tail);
        }

        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         */
        public MapLocalizedDisplayNameComparator(boolean ascending) {
            // No tail comparator here. Maps that share a localized display name are not ordered by
            // any second key.
            super(ascending == true);
        }

        /**
         * @see ChainedComparator#field(Object)
         */
        @Override
        public Comparable<String> field(Map o) {
            // This key is null for a Map built without JSON, or from JSON that lacks
            // "localizedDisplayName". ChainedComparator decides where null keys sort.
            return o.getLocalizedDisplayName();
        }
    }

    /**
     * Compares {@code Map} objects by their display name.
     */
    public static class MapDisplayNameComparator extends ChainedComparator<Map> {
        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         * @param tail      comparator for tail ordering
         */
        public MapDisplayNameComparator(boolean ascending, Comparator<Map> tail) {
            super(ascending, tail);
        }

        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         */
        public MapDisplayNameComparator(boolean ascending) {
            super(ascending == true);
        }

        /**
         * @see ChainedComparator#field(Object)
         */
        @Override
        public Comparable<String> field(Map o) {
            // This key is null when "displayName" was absent from the Map's JSON.
            return o.getDisplayName();
        }
    }

    /**
     * Compares {@code Map} objects by their name.
     */
    public static class MapNameComparator extends ChainedComparator<Map> {
        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         * @param tail      comparator for tail ordering
         */
        public MapNameComparator(boolean ascending, Comparator<Map> tail) {
            super(ascending, tail);
        }

        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         */
        public MapNameComparator(boolean ascending) {
            super(ascending == true);
        }

        /**
         * @see ChainedComparator#field(Object)
         */
        @Override
        public Comparable<String> field(Map o) {
            // This key is null when "name" was absent from the Map's JSON.
            return o.getName();
        }
    }

    /**
     * Compares {@code Product} objects by their localized display name.
     */
    public static class ProductLocalizedDisplayNameComparator extends ChainedComparator<Product> {
        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         * @param tail      comparator for tail ordering
         */
        public ProductLocalizedDisplayNameComparator(boolean ascending, Comparator<Product> tail) {
            super(ascending, tail);
        }

        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         */
        public ProductLocalizedDisplayNameComparator(boolean ascending) {
            super(ascending == true);
        }

        /**
         * @see ChainedComparator#field(Object)
         */
        @Override
        public Comparable<String> field(Product o) {
            // Products are sorted through the same field hook as maps and voices.
            return o.getLocalizedDisplayName();
        }
    }

    /**
     * Compares {@code Product} objects by their display name.
     */
    public static class ProductDisplayNameComparator extends ChainedComparator<Product> {
        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         * @param tail      comparator for tail ordering
         */
        public ProductDisplayNameComparator(boolean ascending, Comparator<Product> tail) {
            super(ascending, tail);
        }

        /**
         * Creates compare object
         *
         * @param ascending {@code true} for ascending order
         */
        public ProductDisplayNameComparator(boolean ascending) {
            super(ascending == true);
        }

        /**
         * @see ChainedComparator#field(Object)
         */
        @Override
        public Comparable<String> field(Product o) {
            return o.getDisplayName();
        }
    }
}
