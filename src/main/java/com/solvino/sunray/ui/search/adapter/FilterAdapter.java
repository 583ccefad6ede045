/*
 * Shows a fixed nine-row filter list: a category header at position 0, four category toggles at
 * 1–4, a separator at 5, a sorting header at 6, both sort choices in the row at 7, and a separator
 * at 8. Every row reads and writes the static filterMap, so all adapter instances share one
 * selection, keyed 1–4 for categories and 5–6 for the two sort options. Click handlers in the
 * category and sort holders change the map, report the whole map to the registered listener, and
 * request rebinds so that onBindViewHolder redraws the rows from the map. setSearchFilter loads a
 * saved selection into the same map.
 */
package com.solvino.sunray.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter position of the first category row; category rows at positions 1–4 use their
     * position directly as the filterMap key.
     */
    private static final int CREATION_CATEGORY_VIEW_START = 1;
    /**
     * Position of the single row that holds both sort options, which is rebound after any sort
     * change.
     */
    private static final int SORTED_BY_VIEW_POSITION = 7;

    // Keys 1-4 are categories, 5 is sort by time, 6 is sort by popularity
    private static HashMap<Integer, Boolean> filterMap = new HashMap<Integer, Boolean>() {{
        put(1, true);
        put(2, true);
        put(3, true);
        put(4, true);
        put(5, true);
        put(6, false);
    }};

    public interface CreationFilterSelectListener {

        // Called when user selected CheckBox list
        void onCategorySelected(HashMap<Integer, Boolean> selectedMap);

        // Called when user select one row list
        void onSortedBySelected(HashMap<Integer, Boolean> selectedMap);
    }

    private static int sortedBy = 5;
    /**
     * Evaluated from the six initial keys, giving 6 - 2 = 4 category rows.
     */
    private final int FILTER_COUNT = filterMap.size() - 2;

    private final Context context;

    private CreationFilterSelectListener creationFilterSelectListener;

    /**
     * Holds the adapter position of the category row touched last, which the click handlers use as
     * the filterMap key.
     */
    private int lastChosenPos = 0;  // Keep last one category has chosen item

    private final int HEADER_COUNT = 1;
    private final int SEPARATOR_COUNT = 1;

    private final int TYPE_HEADER = 1;
    private final int TYPE_SEPARATOR = 2;
    private final int TYPE_CATEGORY = 3;
    private final int TYPE_SORTED_BY = 4;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public void setCreationFilterSelectListener(CreationFilterSelectListener creationFilterSelectListener) {
        this.creationFilterSelectListener = creationFilterSelectListener;
    }

    public void removeCreationFilterSelectListener(CreationFilterSelectListener creationFilterSelectListener) {
        if (this.creationFilterSelectListener == creationFilterSelectListener) {
            this.creationFilterSelectListener = null;
        }
    }

    /**
     * True when none of keys 1 to 4 is true; sort keys 5 and 6 are ignored, so the click handlers
     * can use it to refuse a change that would leave zero categories selected.
     */
    private boolean hasNoChosenCategory() {
        int count = 0;
        for (Map.Entry<Integer, Boolean> entry : filterMap.entrySet()) {
            if ((entry.getKey() >= CREATION_CATEGORY_VIEW_START && entry.getKey() <= 4) && (entry.getValue())) {
                count++;
            }
        }
        return count == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than separator, category or sort falls through to the header layout.
        if (viewType == TYPE_SEPARATOR) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_filter_separator, parent, false);
            return new SeparatorViewHolder(view);
        } else if (viewType == TYPE_CATEGORY) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_filter_category, parent, false);
            return new CategoryViewHolder(view);
        } else if (viewType == TYPE_SORTED_BY) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_filter_sorted_by, parent, false);
            return new SortedByViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_filter_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = holder.getItemViewType();

        switch (type) {
            case TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // Two header rows share this type; position 0 gets the category title and position
                // 6 gets the sorting title.
                headerViewHolder.headerTv.setText(position == 0 ? R.string.filter_dialog_header_category : R.string.filter_dialog_header_sorting);
                break;
            case TYPE_CATEGORY:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // Titles are read from the string array at position - 1, so rows 1–4 read indexes
                // 0–3.
                categoryViewHolder.categoryTitle.setText(context.getResources().getStringArray(R.array.creation_search_types)[position - 1]);
                // View position maps to filter key [1,4]
                switch (position) {
                    case 1:
                        categoryViewHolder.categoryToggle.setChecked(filterMap.get(1));
                        break;
                    case 2:
                        categoryViewHolder.categoryToggle.setChecked(filterMap.get(2));
                        break;
                    case 3:
                        categoryViewHolder.categoryToggle.setChecked(filterMap.get(3));
                        break;
                    case 4:
                        categoryViewHolder.categoryToggle.setChecked(filterMap.get(4));
                        break;
                }
                break;
            case TYPE_SORTED_BY:
                SortedByViewHolder sortedByViewHolder = (SortedByViewHolder) holder;
                // Both sort labels are bound from the map, and their selected state shows which of
                // keys 5 and 6 is true.
                sortedByViewHolder.sortedByTimeTv.setSelected(filterMap.get(5));
                sortedByViewHolder.sortedByPopularityTv.setSelected(filterMap.get(6));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Built from fixed counts: two headers, two separators and one sort row around the
        // category rows, matching the layout positions listed in getItemViewType.
        return FILTER_COUNT + 2 * HEADER_COUNT + 2 * SEPARATOR_COUNT + 1;
    }

    /**
     * ViewType follow position int Filter Dialog
     */
    @Override
    public int getItemViewType(int position) {
        // Positions are fixed here; they must stay in step with getItemCount (9 rows) and with the
        // two position constants above.
        switch (position) {
            case 0:
            case 6:
                return TYPE_HEADER;
            case 1:
            case 2:
            case 3:
            case 4:
                return TYPE_CATEGORY;
            case 5:
            case 8:
                return TYPE_SEPARATOR;
            case 7:
                return TYPE_SORTED_BY;
        }

        // Not reached for positions 0–8.
        return super.getItemViewType(position);
    }

    public void setSearchFilter(HashMap<Integer, Boolean> map) {
        // Merges the given entries into the shared map; keys that are absent from the argument
        // keep their current values.
        filterMap.putAll(map);
        // Update category filter
        notifyItemRangeChanged(CREATION_CATEGORY_VIEW_START, FILTER_COUNT);
        notifyItemChanged(SORTED_BY_VIEW_POSITION);
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView headerTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTv = itemView.findViewById(R.id.headerTv);
        }
    }

    protected class CategoryViewHolder extends RecyclerView.ViewHolder {

        protected AppCompatTextView categoryTitle;
        protected AppCompatRadioButton categoryToggle;

        CategoryViewHolder(View itemView) {
            super(itemView);
            setupView(itemView);
            categoryTitle.setTextColor(ContextCompat.getColor(context, R.color.sunray_primary_black));
        }

        private void setupView(View view) {
            categoryTitle = view.findViewById(R.id.categoryTitle);

            categoryToggle = view.findViewById(R.id.categoryToggle);
            // Stores the new state under this row's key and undoes it if no category would be left
            // on, reports the map, then sets the toggle from the map. Example: with only key 2 on,
            // unchecking row 2 writes false, hasNoChosenCategory returns true, and key 2 is
            // flipped back to true.
            categoryToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                lastChosenPos = getAdapterPosition();
                // Is selected current item if all of category is unselected
                filterMap.put(lastChosenPos, isChecked);
                if (hasNoChosenCategory()) {
                    filterMap.put(lastChosenPos, !filterMap.get(lastChosenPos));
                    Timber.d("Restore last one category!");
                }
                if (creationFilterSelectListener != null) {
                    creationFilterSelectListener.onCategorySelected(filterMap);
                }
                // When the change was refused, this setChecked alters the button state and so runs
                // this listener once more with the restored value, which passes the check and
                // reports the map again.
                categoryToggle.setChecked(filterMap.get(lastChosenPos));
            });

            View container = view.findViewById(R.id.category_container);
            // Tapping anywhere in the row flips the stored value instead of reading the toggle,
            // keeps the same at-least-one rule, and then rebinds rows 1–4 so that the toggles show
            // the map.
            container.setOnClickListener(v -> {
                lastChosenPos = getAdapterPosition();
                // Is selected current item if all of category is unselected
                filterMap.put(lastChosenPos, !filterMap.get(lastChosenPos));
                if (hasNoChosenCategory()) {
                    filterMap.put(lastChosenPos, !filterMap.get(lastChosenPos));
                    Timber.d("Restore last one category!");
                }
                if (creationFilterSelectListener != null) {
                    creationFilterSelectListener.onCategorySelected(filterMap);
                }
                notifyItemRangeChanged(CREATION_CATEGORY_VIEW_START, FILTER_COUNT);
            });
        }
    }

    protected class SeparatorViewHolder extends RecyclerView.ViewHolder {
        public SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected class SortedByViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView sortedByTimeTv;
        AppCompatTextView sortedByPopularityTv;

        public SortedByViewHolder(View itemView) {
            super(itemView);
            setupView(itemView);
        }

        private void setupView(View itemView) {
            sortedByTimeTv = itemView.findViewById(R.id.sorted_by_time);
            sortedByPopularityTv = itemView.findViewById(R.id.sorted_by_popularity);
            // Choosing popularity turns key 6 on and key 5 off, so exactly one sort key stays
            // true; sortedBy is set to match.
            sortedByPopularityTv.setOnClickListener(v -> {
                sortedBy = 6;
                filterMap.put(5, false);
                filterMap.put(6, true);
                if (creationFilterSelectListener != null) {
                    creationFilterSelectListener.onSortedBySelected(filterMap);
                }
                notifyItemChanged(SORTED_BY_VIEW_POSITION);
            });
            // Does the same as the popularity handler for time sorting, except that the row is
            // refreshed before the listener is told.
            sortedByTimeTv.setOnClickListener(v -> {
                sortedBy = 5;
                filterMap.put(5, true);
                filterMap.put(6, false);
                notifyItemChanged(SORTED_BY_VIEW_POSITION);
                if (creationFilterSelectListener != null) {
                    creationFilterSelectListener.onSortedBySelected(filterMap);
                }
            });
        }
    }
}
