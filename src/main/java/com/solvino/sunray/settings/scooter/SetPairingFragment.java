/*
 * Drives the scooter pairing screen. In the normal mode it sends the user to the system Bluetooth
 * settings to pair. In factory-reset mode it shows the stored device with a reset button instead.
 * Once the view exists, the fragment asks the presenter for the CONNECTION status and then checks
 * Bluetooth; with the adapter on, or after the enable request returns RESULT_OK, the presenter
 * calls displayPairingStatusView again. A connected broadcast caught by the presenter arrives as
 * displayPairedView, which shows the completed state and asks the host to close the screen. The
 * host must set pairingDeviceInteractionListener, which receives the factory-reset, close and
 * Bluetooth-enable requests.
 */
package com.solvino.sunray.settings.scooter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.data.SunrayDeviceItem;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.utils.PairingUtils;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.Objects;

public class SetPairingFragment extends BaseMvpFragment<SetPairingView, SetPairingPresenter>
        implements SetPairingView, DevicesAdapter.OnSunrayItemClickListener {

    /**
     * Argument key holding the pairing mode as an int; onCreateView maps it back through
     * PairingMode.valueOf.
     */
    public static final String BUNDLE_KEY_PAIRING_MODE = "pairing_mode";
    public static final String BUNDLE_KEY_CONNECTION_STATUS = "connection_status";
    protected Button connect;
    protected Button disconnect;
    protected TextView connected;
    private View connectView;
    private View disconnectView;
    protected ImageView completedImage;
    private RecyclerView deviceList;
    private DevicesAdapter deviceListAdapter;
    private AlertDialog dialog;
    /**
     * Read from the arguments in onCreateView; it picks the toolbar title, the disconnect button
     * text, which panel displayPairingStatusView shows and what the device list holds.
     */
    private PairingMode pairingMode;
    public PairingDeviceInteractionListener pairingDeviceInteractionListener;
    private String deviceName;
    private String deviceAddress;
    private SunrayDeviceItem sunrayDeviceItem;
    /**
     * Follows onResume and onPause so that onConnectionCompleted knows whether it may close the
     * screen right away.
     */
    private boolean isResumed;
    /**
     * Set when pairing completes while the fragment is paused; the next onResume then closes the
     * screen.
     */
    private boolean isTerminateOnResume;

    @NonNull
    @Override
    public SetPairingPresenter createPresenter() {
        return new SetPairingPresenter(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayout. setupView has to run before
        // initToolbarIcons, which writes into the disconnect button.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupView(view);
        Bundle args = getArguments();
        if (Objects.nonNull(args)) {
            // An absent key reads as the SETTINGS value.
            pairingMode = PairingMode.valueOf(args.getInt(BUNDLE_KEY_PAIRING_MODE, PairingMode.SETTINGS.value()));
        }
        initToolbarIcons();
        return view;
    }

    private void setupView(View view) {
        connect = view.findViewById(R.id.connect);
        disconnect = view.findViewById(R.id.disconnect);
        deviceList = view.findViewById(R.id.device_list);
        connectView = view.findViewById(R.id.connect_view);
        disconnectView = view.findViewById(R.id.disconnect_view);
        completedImage = view.findViewById(R.id.completedImage);
        connected = view.findViewById(R.id.connected);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both panels start hidden until displayPairingStatusView reveals the one that matches the
        // mode.
        connectView.setVisibility(View.INVISIBLE);
        disconnectView.setVisibility(View.INVISIBLE);
        // On the first call this changes the presenter's mode and calls displayPairingStatusView
        // at once, before the Bluetooth check below; enableBT may then call it a second time with
        // the same mode.
        getPresenter().setPairingStatusMode(PairingStatusMode.CONNECTION);
        enableBT();
    }

    @Override
    public void displayPairingStatusView(PairingStatusMode pairingStatusMode) {
        // Factory reset ignores pairingStatusMode and always shows the disconnect panel, whose
        // button is handed to the listener's onFactoryReset.
        if (pairingMode.value() == PairingMode.FACTORY_RESET.value()) {
            disconnectView.setVisibility(View.VISIBLE);
            disconnect.setOnClickListener((View v) -> {
                if (null != pairingDeviceInteractionListener) {
                    pairingDeviceInteractionListener.onFactoryReset();
                }
            });
            // Each call builds a new adapter, so a repeated call through onBluetoothEnabled starts
            // again from a fresh list.
            initConnectionUI();
        } else {
            connectView.setVisibility(View.VISIBLE);
            if (pairingStatusMode.value() == PairingStatusMode.CONNECTION.value()) {
                connect.setOnClickListener(v -> {
                    try {
                        PairingUtils.launchSystemBTSettings(requireActivity());
                    } catch (ActivityNotFoundException e) {
                        // When no activity can open the Bluetooth settings, a one-button dialog
                        // explains how to pair from the system instead.
                        dialog = DialogFactory.createSingleButtonConfirmDialog(requireActivity(),
                                getString(R.string.pair_a_kymco),
                                getString(R.string.pairing_from_system_message),
                                getString(R.string.ok),
                                (View v1) -> {
                                    // A second tap after the dialog has been dismissed and cleared
                                    // finds null and does nothing.
                                    if (dialog == null)
                                        return;
                                    dialog.dismiss();
                                    dialog = null;
                                }
                        );
                        dialog.show();
                    }
                    // Runs whether or not the settings screen opened. The presenter registers its
                    // receiver only once, so repeated taps add no second receiver.
                    getPresenter().registerConnectedEvent();
                });
                initConnectionUI();
            } else {
                // Any status other than CONNECTION shows a retry button. It switches the presenter
                // back to CONNECTION, and that change redraws this view through
                // displayPairingStatusView.
                connect.setEnabled(true);
                connect.setText(getResources().getString(R.string.text_try_again));
                connect.setOnClickListener((View v) -> getPresenter().setPairingStatusMode(PairingStatusMode.CONNECTION));
            }
        }
    }

    @Override
    public void onItemClick(int position, SunrayDeviceItem item) {
        // Records the chosen item's name and address and enables the connect button.
        deviceName = item.getItem();
        deviceAddress = item.getAddress();
        connect.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Removes the presenter's broadcast receiver before the base class tears down.
        if (getPresenter() != null) {
            getPresenter().onDestroyComponent();
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_settings_pair_bikes;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Completes a close that onConnectionCompleted deferred because the fragment was not
        // resumed at the time.
        if (isTerminateOnResume) {
            pairingDeviceInteractionListener.onTerminateSetPairingFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void displayPairedView() {
        onConnectionCompleted();
    }

    /**
     * Hides both panels and the list, and shows the completed image and text. It then closes the
     * screen through the listener; if the fragment is paused at that moment, for example behind
     * the system Bluetooth settings, the close waits for onResume.
     */
    private void onConnectionCompleted() {
        connectView.setVisibility(View.INVISIBLE);
        disconnectView.setVisibility(View.INVISIBLE);
        deviceList.setVisibility(View.INVISIBLE);
        completedImage.setVisibility(View.VISIBLE);
        connected.setVisibility(View.VISIBLE);

        if (isResumed) {
            pairingDeviceInteractionListener.onTerminateSetPairingFragment();
        } else {
            isTerminateOnResume = true;
        }
    }

    void setPairingDeviceInteractionListener(@NonNull PairingDeviceInteractionListener listener) {
        pairingDeviceInteractionListener = listener;
    }

    private void initToolbarIcons() {
        // The cast ties this fragment to ScooterSettingsActivity as its host, whose toolbar and
        // title it rewrites.
        Toolbar toolbar = ((ScooterSettingsActivity) requireActivity()).toolbar;
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(v -> {
            pairingDeviceInteractionListener.onTerminateSetPairingFragment();
        });

        TextView title = ((ScooterSettingsActivity) requireActivity()).title;
        if (pairingMode.value() == PairingMode.SETTINGS.value()) {
            title.setText(getResources().getString(R.string.pair_a_kymco));
            disconnect.setText(getResources().getString(R.string.text_disconnect));
        } else if (pairingMode.value() == PairingMode.FACTORY_RESET.value()) {
            // In factory-reset mode the title is shown in upper case.
            title.setText(getResources().getString(R.string.factory_reset).toUpperCase());
            disconnect.setText(getResources().getString(R.string.reset_scooter));
        }
    }

    private void initConnectionUI() {
        deviceList.setHasFixedSize(true);
        deviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // In factory reset the list holds one entry built from the stored device name and MAC
        // address; otherwise it starts empty.
        if (pairingMode.value() == PairingMode.FACTORY_RESET.value()) {
            ArrayList<SunrayDeviceItem> connectedDeviceList = new ArrayList<>();
            connectedDeviceList.add(new SunrayDeviceItem(getPresenter().getDeviceName(), getPresenter().getMacAddress()));
            deviceListAdapter = new DevicesAdapter(getContext(), connectedDeviceList, pairingMode);
        } else {
            deviceListAdapter = new DevicesAdapter(getContext(), new ArrayList<>(), pairingMode);
        }
        deviceListAdapter.setOnSunrayItemClickListener(this);
        deviceList.setAdapter(deviceListAdapter);
    }

    private void registerBackkeyEvent() {
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pairingDeviceInteractionListener.onTerminateSetPairingFragment();
                    return true;
                }
                return false;
            });
        }
    }

    private void enableBT() {
        // With Bluetooth off the host is asked to enable it, and the answer comes back through
        // onActivityResult. With it on, the presenter redraws the status view at once.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (pairingDeviceInteractionListener != null) {
                pairingDeviceInteractionListener.onEnableBluetooth();
            }
        } else {
            getPresenter().onBluetoothEnabled();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_ENABLE_BT that returned RESULT_OK counts as Bluetooth having been enabled. Any
        // other result leaves the screen as it is.
        if (requestCode == ScooterSettingsActivity.REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            getPresenter().onBluetoothEnabled();
        }
    }

    /**
     * Callbacks to the host activity. This fragment calls onFactoryReset,
     * onTerminateSetPairingFragment and onEnableBluetooth.
     */
    public interface PairingDeviceInteractionListener {
        void onFactoryReset();

        void onTerminateSetPairingFragment();

        void onEnableBluetooth();

        void onDisConnectBT(boolean disConnect);
    }
}
