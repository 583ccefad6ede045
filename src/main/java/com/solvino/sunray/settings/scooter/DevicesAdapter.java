/*
 * Shows SunrayDeviceItem entries under a single header row in a RecyclerView, with the header
 * layout and row colours chosen by PairingMode. Adapter position 0 is always the header, and
 * device i sits at adapter position i + 1. For that reason getItemCount adds one, and binding and
 * clicks subtract one. Tapping a device row records its adapter position in selectedIndex, rebinds
 * the old and new rows to move the highlight, and then reports the device's list index and item to
 * the registered OnSunrayItemClickListener. The list passed to the constructor is stored without
 * copying, so addItem and remove change the caller's list.
 */
package com.solvino.sunray.settings.scooter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.data.SunrayDeviceItem;

import java.util.ArrayList;
import java.util.List;

public class DevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Holds devices only, never the header, so a list index is always the adapter position minus
     * one.
     */
    private List<SunrayDeviceItem> deviceItems;
    /**
     * Stores an adapter position, which includes the header offset, and -1 means no row is
     * selected. For example, tapping the first device sets it to 1, not 0.
     */
    private int selectedIndex = -1;
    private OnSunrayItemClickListener onSunrayItemClickListener;
    private LayoutInflater layoutInflater;
    private Context context;
    private PairingMode pairingMode;

    public DevicesAdapter(Context context, ArrayList<SunrayDeviceItem> dataSet, PairingMode pairingMode) {
        this.layoutInflater = LayoutInflater.from(context);
        this.deviceItems = dataSet;
        this.context = context;
        this.pairingMode = pairingMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Modes are compared through value(). SETTINGS and FACTORY_RESET share one header layout
        // and differ only in which views they hide, while REGISTER inflates a separate layout.
        if (viewType == TYPE_HEADER) {
            if(pairingMode.value() == PairingMode.SETTINGS.value() || pairingMode.value() == PairingMode.FACTORY_RESET.value()){
                View v = layoutInflater.inflate(R.layout.layout_set_pairing_bike_header, parent, false);
                // FACTORY_RESET hides the pairing instruction and key image. SETTINGS instead
                // hides the connected-bike label.
                if(pairingMode.value() == PairingMode.FACTORY_RESET.value()) {
                    TextView pairBikeInstruction = (TextView) v.findViewById(R.id.pairBikeInstruction);
                    ImageView keyImage = (ImageView) v.findViewById(R.id.keyImage);
                    pairBikeInstruction.setVisibility(View.GONE);
                    keyImage.setVisibility(View.GONE);
                }else {
                    TextView connectedBike = (TextView) v.findViewById(R.id.connectedBike);
                    connectedBike.setVisibility(View.GONE);
                }
                return new HeaderViewHolder(v);
            }else if(pairingMode.value() == PairingMode.REGISTER.value()) {
                View v = layoutInflater.inflate(R.layout.layout_pairing_bike_header, parent, false);
                return new HeaderViewHolder(v);
            }
        } else if (viewType == TYPE_ITEM) {
            View view = layoutInflater.inflate(R.layout.layout_devices_item, parent, false);
            SunrayDevicesViewHolder viewHolder = new SunrayDevicesViewHolder(view, this);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header carries no per-position data, so there is nothing to bind.
        if (holder instanceof HeaderViewHolder) {
            // This is a header
        }else if (holder instanceof SunrayDevicesViewHolder){
            // Account for header item in the position
            SunrayDevicesViewHolder sunrayDevicesViewHolder = (SunrayDevicesViewHolder) holder;
            // The header shifts every row down by one. For example, adapter position 3 shows
            // deviceItems.get(2).
            sunrayDevicesViewHolder.mTextView.setText(deviceItems.get(position - 1).getItem());
            if(pairingMode.value() == PairingMode.SETTINGS.value()
                    || pairingMode.value() == PairingMode.FACTORY_RESET.value()) {
                // In FACTORY_RESET every row gets the same colours, whatever is selected.
                if(pairingMode.value() == PairingMode.FACTORY_RESET.value()) {
                    sunrayDevicesViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.sunray_black));
                    sunrayDevicesViewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.sunray_separator_gray));
                } else {

                    // In SETTINGS the selected row is inverted: black background with gray text,
                    // while the other rows get a gray background with black text.
                    sunrayDevicesViewHolder.rootView.setBackgroundColor((selectedIndex == position) ?
                            context.getResources().getColor(R.color.sunray_black) :
                            context.getResources().getColor(R.color.sunray_separator_gray));

                    sunrayDevicesViewHolder.mTextView.setTextColor((selectedIndex == position) ?
                            context.getResources().getColor(R.color.sunray_separator_gray) :
                            context.getResources().getColor(R.color.sunray_black));
                }
            }else if(pairingMode.value() == PairingMode.REGISTER.value()) {
                // In REGISTER the selected row has a red background with white text, and the other
                // rows have a white background with red text.
                sunrayDevicesViewHolder.rootView.setBackgroundColor((selectedIndex == position) ?
                        context.getResources().getColor(R.color.sunray_primary_red) :
                        context.getResources().getColor(R.color.sunray_white));

                sunrayDevicesViewHolder.mTextView.setTextColor((selectedIndex == position) ?
                        context.getResources().getColor(R.color.sunray_white) :
                        context.getResources().getColor(R.color.sunray_primary_red));
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, including the header, rather than only the appended
     * position.
     */
    public void addItem(SunrayDeviceItem sunrayDeviceItem){
        deviceItems.add(sunrayDeviceItem);
        notifyDataSetChanged();
    }

    /**
     * Takes a list index, not an adapter position, and silently ignores indices at or beyond the
     * list size.
     */
    public void remove(int position){
        if(position >= deviceItems.size())
            return;
        deviceItems.remove(position);
    }

    /**
     * A null or empty address returns true, so such a device is treated as already present.
     * Otherwise it scans the list in order and compares each getAddress() with equals.
     */
    public boolean isSunrayDeviceAdded(String address){
        if(TextUtils.isEmpty(address))
            return true;

        for (int i = 0; i < deviceItems.size(); i++) {
            if(deviceItems.get(i).getAddress().equals(address))
                return true;
        }
        return false;
    }

    /**
     * Expects a list index, so callers holding an adapter position must subtract one first, as
     * onClick does.
     */
    public SunrayDeviceItem getItem(int position){
        return deviceItems.get(position);
    }

    @Override
    public int getItemCount() {
        // Add extra view to show the header at the top
        return deviceItems.size() + 1;
    }

    public void setOnSunrayItemClickListener(OnSunrayItemClickListener onSunrayItemClickListener) {
        this.onSunrayItemClickListener = onSunrayItemClickListener;
    }

    public OnSunrayItemClickListener getOnItemClickListener(){
        return onSunrayItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    /**
     * Only position 0 is the header, so every other position, including those past the list, is
     * reported as TYPE_ITEM.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public static class HeaderViewHolder extends  RecyclerView.ViewHolder{

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * An inner, non-static class so it can read and write the adapter's selectedIndex directly.
     */
    public class SunrayDevicesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTextView;
        private DevicesAdapter deviceRowAdapter;

        View rootView;
        public SunrayDevicesViewHolder(View itemView, DevicesAdapter adapter) {
            super(itemView);
            rootView = itemView;
            mTextView = itemView.findViewById(R.id.sunrayDevices);
            this.deviceRowAdapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned for a row that has been removed or is not yet laid out.
            // Returning early keeps -1 out of selectedIndex and out of the getItem call.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // Updating old as well as new positions
            int oldPos = selectedIndex;
            selectedIndex = getAdapterPosition();
            if(oldPos != -1)
                deviceRowAdapter.notifyItemChanged(oldPos);

            deviceRowAdapter.notifyItemChanged(selectedIndex);

            OnSunrayItemClickListener itemClickListener = deviceRowAdapter.getOnItemClickListener();
            if (itemClickListener != null) {
                // The listener receives a list index. For example, tapping adapter position 2
                // passes index 1 and deviceItems.get(1).
                itemClickListener.onItemClick(getAdapterPosition() - 1, deviceRowAdapter.getItem(getAdapterPosition() - 1));
            }

        }
    }

    /**
     * Callback for device-row taps. The position it receives already excludes the header.
     */
    public interface OnSunrayItemClickListener {
        void onItemClick(int position, SunrayDeviceItem readingItem);
    }
}
