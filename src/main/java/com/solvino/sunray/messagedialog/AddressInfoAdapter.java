/*
 * Feeds a RecyclerView with one row per AddressInfo, showing its address text and reporting row
 * taps to an optional listener. The adapter keeps the list reference it was given, so item counts
 * and bindings read the list as it stands. Changes to that list show only after the usual
 * RecyclerView notify calls.
 */
package com.solvino.sunray.messagedialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.messagedialog.data.AddressInfo;

import java.util.List;

public class AddressInfoAdapter extends RecyclerView.Adapter<AddressInfoAdapter.ViewHolder> {

    private List<AddressInfo> addresses;
    /**
     * May stay null, and taps are then ignored. The listener can be set at any time, because each
     * click reads this field when the tap happens.
     */
    public OnAddressInfoListener onAddressInfoListener;

    public void setOnAddressInfoListener(OnAddressInfoListener listener) {
        onAddressInfoListener = listener;
    }

    public AddressInfoAdapter(List<AddressInfo> addresses) {
        this.addresses = addresses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_address_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The click handler captures this row's info. A recycled holder gets a new handler on each
        // bind, so taps always report the address currently shown.
        AddressInfo info = addresses.get(position);

        holder.address.setText(info.getAddress());
        holder.item.setOnClickListener((view) -> {
            if (onAddressInfoListener != null) {
                onAddressInfoListener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView address;
        protected View item;

        public ViewHolder(@NonNull View itemView) {
            // Both views are looked up once per holder and reused for every address bound to it.
            super(itemView);
            address = itemView.findViewById(R.id.selected_result);
            item = itemView.findViewById(R.id.item);
        }
    }

    public interface OnAddressInfoListener {
        void onItemClick(AddressInfo info);
    }
}
