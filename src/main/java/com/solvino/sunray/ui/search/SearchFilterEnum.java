/*
 * Holds a creation category and a sort order as plain ints, with IntDef annotations that let lint
 * flag values outside each set; SOURCE retention keeps them out of the compiled class. Categories
 * use 1 to 4 and sort orders 5 and 6, so both can be keys in one map without clashing.
 */
package com.solvino.sunray.ui.search;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SearchFilterEnum {
    @CreationSearchType
    int creationCategory = SearchClock;

    @SortedBy
    int sortedBy = SortedByTime;

    public int getCreationSearchCategory() {
        return creationCategory;
    }

    public void setCreationSearchCategory(@CreationSearchType int creationSearchCategory) {
        this.creationCategory = creationSearchCategory;
    }

    public int getSortedBy() {
        return sortedBy;
    }

    public void setSortedBy(@SortedBy int sortedBy) {
        this.sortedBy = sortedBy;
    }

    @IntDef({SearchWeather, SearchClock, SearchCompass, SearchSpeed})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CreationSearchType {
        int SearchClock = 1;
        int SearchCompass = 4;
        int SearchSpeed = 3;
        int SearchWeather = 2;
    }

    /**
     * These outer constants repeat the nested interface values; the two copies must stay equal.
     */
    public static final int SearchClock = 1;
    public static final int SearchWeather = 2;
    public static final int SearchSpeed = 3;
    public static final int SearchCompass = 4;

    @IntDef({SortedByTime, SortedByPopularity})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortedBy {
        int SortedByPopularity = 6;
        int SortedByTime = 5;
    }

    public static final int SortedByTime = 5;
    public static final int SortedByPopularity = 6;
}
