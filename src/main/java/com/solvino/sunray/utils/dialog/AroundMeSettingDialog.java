/*
 * Shows a dialog with a three-column grid of checkboxes, one per point-of-interest type, and
 * reports the checked types to a listener. The caller creates it through Builder, passes a list of
 * PoiViewParams with setPoiList and sets a DialogEventListener. onCreate reads that list once and
 * hands the same list object to POIListAdapter. Checkbox changes write straight into the shared
 * PoiViewParams, so the update button collects the types whose enabled flag is true at the moment
 * of the click. Neither button dismisses the dialog here; the listener decides what happens next.
 */
package com.solvino.sunray.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;

import java.util.ArrayList;
import java.util.List;

public class AroundMeSettingDialog extends AlertDialog {

    /**
     * Kept from the constructor and used to build the grid's layout manager.
     */
    private Context context;

    /**
     * The list shared with the adapter: checkbox clicks change its enabled flags, and the update
     * button reads them.
     */
    private List<PoiViewParams> listPoi;

    private RecyclerView listPOI;
    private TextView titleView;

    private DialogEventListener listener;

    /**
     * Protected, so code outside this package and its subclasses obtains the dialog through
     * Builder.
     */
    protected AroundMeSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.layout_aroundme_dialog, null);
        setContentView(view);

        // Close only notifies the listener; with no listener set, the click does nothing.
        view.findViewById(R.id.btn_close).setOnClickListener(clickedView -> {
            if (listener != null)
                listener.onCloseBtnClicked();
        });

        view.findViewById(R.id.btn_update).setOnClickListener(clickedView -> {

            if (listener != null) {
                // Builds the result in list order; for example, [A enabled, B disabled, C enabled]
                // yields [A, C], and an empty list sends an empty list of types.
                List<LocationsWidget.PoiType> types = new ArrayList<>();
                for (PoiViewParams params : listPoi) {
                    if (params.enabled)
                        types.add(params.type);
                }
                listener.onSettingChanged(types);
            }
        });

        listPOI = view.findViewById(R.id.listPOI);

        listPOI.setLayoutManager(new GridLayoutManager(context, 3));
        // Adds the dimension's pixel size on all four sides of every cell, so neighbouring cells
        // end up separated by twice that value.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.dlg_aroundme_btn_margin);
        listPOI.addItemDecoration(itemDecoration);
        POIListAdapter adapter = new POIListAdapter();
        // Passes the same list instance, so the adapter's writes to enabled are the values the
        // update button reads.
        adapter.setPOIList(listPoi);
        listPOI.setAdapter(adapter);
    }

    public class POIListAdapter extends RecyclerView.Adapter<POIListAdapter.POIViewHolder> {

        private List<PoiViewParams> listPOI;

        public void setPOIList(List<PoiViewParams> listPOI) {
            this.listPOI = listPOI;
        }

        @NonNull
        @Override
        public POIViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_aroundme_setting_poi, parent, false);
            return new POIViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull POIViewHolder holder, int position) {
            PoiViewParams params = listPOI.get(position);
            holder.poiCheckbox.setText(listPOI.get(position).type.getDisplayName());
            // The old listener is cleared before setChecked, so rebinding a recycled holder does
            // not write the previous item's state into the new item.
            holder.poiCheckbox.setOnCheckedChangeListener(null);
            holder.poiCheckbox.setChecked(params.enabled);
            // Unconfigured types appear deactivated and cannot be toggled, but they keep whatever
            // enabled value they were given.
            holder.poiCheckbox.setActivated(params.configured);
            holder.poiCheckbox.setEnabled(params.configured);
            // Writes the new state back into the shared PoiViewParams rather than into any copy.
            holder.poiCheckbox.setOnCheckedChangeListener((buttonView, isChecked)  -> {
                listPOI.get(position).enabled = isChecked;
            });
        }

        @Override
        public int getItemCount() {
            // Reports no items until setPOIList supplies a non-null list.
            return listPOI == null ? 0 : listPOI.size();
        }

        public class POIViewHolder extends RecyclerView.ViewHolder {

            private CheckBox poiCheckbox;

            public POIViewHolder(@NonNull View itemView) {
                super(itemView);

                poiCheckbox = itemView.findViewById(R.id.poi_checkbox);
            }
        }

    }

    /**
     * Stores only the reference; onCreate reads it once, so it must be called before the dialog is
     * first shown for the grid to list these items.
     */
    public void setPoiList(List<PoiViewParams> poiList) {
        listPoi = poiList;
    }

    public void setDialogEventListener(DialogEventListener listener) {
        this.listener = listener;
    }

    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            // getDimensionPixelSize turns the dimension resource into whole pixels for the current
            // screen density.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Overwrites whatever the superclass set, so every item gets the same offset on every
            // side.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

    /**
     * Callbacks for the two buttons; onSettingChanged receives only the checked types, in list
     * order.
     */
    public interface DialogEventListener {
        void onCloseBtnClicked();

        void onSettingChanged(List<LocationsWidget.PoiType> types);
    }

    /**
     * Creates the dialog in its constructor; create() returns that same instance every time it is
     * called.
     */
    public static class Builder extends AlertDialog.Builder {

        private AroundMeSettingDialog dialog;

        public Builder(Context context) {
            super(context);
            dialog = new AroundMeSettingDialog(context);
        }

        @Override
        public AroundMeSettingDialog create() {
            return dialog;
        }

        /**
         * Forwards to the dialog; it returns void, so unlike the inherited builder setters it
         * cannot be chained.
         */
        public void setPoiList(List<PoiViewParams> poiList) {
            dialog.setPoiList(poiList);
        }
    }
}
