/*
 * Shows pending updates for four kinds of update, whose flags are fixed when the fragment is
 * built. newInstance packs the four booleans into the arguments bundle, and onCreate reads them
 * back into fields. onViewCreated wires a vertical RecyclerView to a SysInfoRecyclerViewAdapter,
 * then asks the presenter for one item per true flag. The presenter calls back through
 * addUpdateItem, and row taps go back to the presenter through onSystemInfoClicked.
 */
package com.solvino.sunray.profiles.sys_info;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.SystemInfo;
import com.solvino.sunray.mvp.BaseMvpFragment;

public class SystemInfoFragment extends BaseMvpFragment<SystemInfoView, SystemInfoPresenter> implements SystemInfoView,
        SysInfoRecyclerViewAdapter.SystemInfoItemListener {

    private static final String ARG_HAS_FW_UPDATE = "ARG_HAS_FW_UPDATE";
    private static final String ARG_HAS_MAP_UPDATE = "ARG_HAS_MAP_UPDATE";
    private static final String ARG_HAS_SCOOTER_UPDATE = "ARG_HAS_SCOOTER_UPDATE";
    private static final String ARG_HAS_OTHER_UPDATE = "ARG_HAS_OTHER_UPDATE";
    /**
     * These stay false when no arguments bundle is set, so a fragment created without newInstance
     * lists nothing.
     */
    private boolean hasFwUpdate = false;
    private boolean hasMapUpdate = false;
    private boolean hasScooterUpdate = false;
    private boolean hasOtherUpdate = false;

    private RecyclerView sysInfoList;
    private SysInfoRecyclerViewAdapter sysInfoAdapter;

    @Override
    public SystemInfoPresenter createPresenter() {
        return new SystemInfoPresenter(requireContext());
    }

    /**
     * Build the fragment with this factory, not the constructor: the system restores the arguments
     * bundle when it re-creates a fragment, but not its fields.
     */
    public static SystemInfoFragment newInstance(boolean hasFwUpdate, boolean hasMapUpdate, boolean hasScooterUpdate, boolean hasOtherUpdate) {
        SystemInfoFragment fragment = new SystemInfoFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HAS_FW_UPDATE, hasFwUpdate);
        args.putBoolean(ARG_HAS_MAP_UPDATE, hasMapUpdate);
        args.putBoolean(ARG_HAS_SCOOTER_UPDATE, hasScooterUpdate);
        args.putBoolean(ARG_HAS_OTHER_UPDATE, hasOtherUpdate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hasFwUpdate = getArguments().getBoolean(ARG_HAS_FW_UPDATE);
            hasMapUpdate = getArguments().getBoolean(ARG_HAS_MAP_UPDATE);
            hasScooterUpdate = getArguments().getBoolean(ARG_HAS_SCOOTER_UPDATE);
            hasOtherUpdate = getArguments().getBoolean(ARG_HAS_OTHER_UPDATE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sysInfoList = view.findViewById(R.id.system_info_list);
        sysInfoList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before setupSystemInfo runs, because the presenter pushes items
        // through addUpdateItem straight into it.
        sysInfoAdapter = new SysInfoRecyclerViewAdapter(this);
        sysInfoList.setAdapter(sysInfoAdapter);
        // Runs for each new view with a new empty adapter, so the list is rebuilt from the stored
        // flags each time.
        getPresenter().setupSystemInfo(hasFwUpdate, hasMapUpdate, hasScooterUpdate, hasOtherUpdate);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_systeminfo_list;
    }

    @Override
    public void addUpdateItem(SystemInfo systemInfo) {
        // Uses sysInfoAdapter directly, so this only works after onViewCreated has created it.
        sysInfoAdapter.addItem(systemInfo);
    }

    @Override
    public void onSystemInfoClicked(int type) {
        getPresenter().checkInfoType(type);
    }
}
