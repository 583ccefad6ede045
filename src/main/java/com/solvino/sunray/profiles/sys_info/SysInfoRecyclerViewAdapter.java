/*
 * Holds a growing list of SystemInfo items and shows each one as a row from layout_systeminfo.
 * When a row is tapped, the item's info type goes to a listener. Items arrive one at a time
 * through addItem. Each bind stores its item in the holder, so the click handler reads the type of
 * whatever item that holder currently shows.
 */
package com.solvino.sunray.profiles.sys_info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.SystemInfo;

import java.util.ArrayList;
import java.util.List;

public class SysInfoRecyclerViewAdapter extends RecyclerView.Adapter<SysInfoRecyclerViewAdapter.ViewHolder> {
    /**
     * Filled only by addItem; nothing here removes or reorders entries, so a position keeps its
     * item once added.
     */
    private final List<SystemInfo> mValues = new ArrayList<>();
    public SystemInfoItemListener listener;

    interface SystemInfoItemListener {
        void onSystemInfoClicked(int type);
    }

    public SysInfoRecyclerViewAdapter(SystemInfoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public SysInfoRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_systeminfo, parent, false);
        return new SysInfoRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored on the holder so the click lambda below reads the bound item when the click
        // happens, not when the row was bound.
        holder.mSysInfo = mValues.get(position);
        // 1 = firmware update
        if (mValues.get(position).getInfoType() == 1) {
            holder.sysInfo.setText(R.string.have_update_for_fw);
        }

        // Each bind sets a fresh listener, replacing the one from the holder's previous item; a
        // null listener makes taps do nothing.
        holder.container.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSystemInfoClicked(holder.mSysInfo.getInfoType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void addItem(SystemInfo systemInfo) {
        mValues.add(systemInfo);
        notifyItemChanged(mValues.indexOf(systemInfo));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView sysInfo;

        public SystemInfo mSysInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            setupView(itemView);
        }

        private void setupView(View itemView) {
            container = itemView.findViewById(R.id.system_info_container);
            sysInfo = itemView.findViewById(R.id.system_info);
        }
    }
}
