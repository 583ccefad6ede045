// Stand-in for com.afollestad:sectioned-recyclerview (the served AARs build on the old support
// RecyclerView, not on AndroidX), written from its caller SettingsActivity.SettingsAdapter.
package com.afollestad.sectionedrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter that lays its rows out in sections: each section is a header row followed
 * by that section's item rows. Headers have view type -2 and items -1.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private static final int VIEW_TYPE_HEADER = -2;
    private static final int VIEW_TYPE_ITEM = -1;

    private boolean showHeadersForEmptySections;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition,
            int absolutePosition);

    /**
     * By default a section without items shows no header row either.
     */
    public final void shouldShowHeadersForEmptySections(boolean show) {
        showHeadersForEmptySections = show;
    }

    private boolean hasHeader(int section) {
        return showHeadersForEmptySections || getItemCount(section) > 0;
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            if (hasHeader(section)) {
                count++;
            }
            count += getItemCount(section);
        }
        return count;
    }

    /**
     * Returns the section of the row and its position inside the section, -1 for the header.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            if (hasHeader(section)) {
                if (position == start) {
                    return new int[] {section, -1};
                }
                start++;
            }
            int items = getItemCount(section);
            if (position < start + items) {
                return new int[] {section, position - start};
            }
            start += items;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int[] at = locate(position);
        if (at[1] == -1) {
            onBindHeaderViewHolder(holder, at[0]);
        } else {
            onBindViewHolder(holder, at[0], at[1], position);
        }
    }
}
