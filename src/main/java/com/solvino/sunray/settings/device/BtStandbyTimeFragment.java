/*
 * Shows the standby-time choices for the connected device in a list and forwards the user's pick
 * to the presenter. Once the list view is set up, the presenter is asked to update. It answers
 * through showStandbyTimes, which builds an adapter for the given device type and version, and
 * through setBtStandbyTime, which passes the current value to that adapter.
 */
package com.solvino.sunray.settings.device;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.mvp.BaseMvpFragment;

@Deprecated
public class BtStandbyTimeFragment extends BaseMvpFragment<BtStandbyTimeView, BtStandbyTimePresenter> implements BtStandbyTimeView,
        SelectionAdapter.BtStandbyTimeSelectListener {

    private SelectionAdapter selectionAdapter;
    private RecyclerView standbyTimeRecyclerView;

    @Override
    public BtStandbyTimePresenter createPresenter() {
        return new BtStandbyTimePresenter(requireContext());
    }

    /**
     * Takes no arguments, so the fragment starts without a bundle.
     */
    public static BtStandbyTimeFragment newInstance() {
        return new BtStandbyTimeFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        standbyTimeRecyclerView = view.findViewById(R.id.standby_time_recycler_view);
        standbyTimeRecyclerView.setHasFixedSize(true);
        standbyTimeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);

        standbyTimeRecyclerView.addItemDecoration( dividerItemDecoration);
        // Called last, after the layout manager and divider are attached, so the adapter set in
        // showStandbyTimes lands on a configured list.
        getPresenter().updateStandbyTimes();
    }

    @Override
    public void showStandbyTimes(ISunrayBTConnectionManager.DEVICE_TYPE deviceType, SunrayVersion sunrayVersion) {
        // Each call builds a new adapter that replaces any earlier one along with its state.
        selectionAdapter = new SelectionAdapter(this, deviceType, sunrayVersion);
        standbyTimeRecyclerView.setAdapter(selectionAdapter);
    }

    @Override
    public void setBtStandbyTime(CommonStruct.PreferenceSettings.SHUT_DOWN_TIME standbyTime) {
        // Uses the adapter made in showStandbyTimes, so calling this first throws a
        // NullPointerException.
        selectionAdapter.setStandbyTime(standbyTime);
    }

    @Override
    public void onStandbyTimeSelected(CommonStruct.PreferenceSettings.SHUT_DOWN_TIME standbyTimeInDays) {
        getPresenter().sendStandbyTime(standbyTimeInDays);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bt_standby_time;
    }
}
