/*
 * Screen that has the user pair a Bluetooth device through the system settings, then waits for the
 * presenter to report a connection. onCreate binds the views, asks for Bluetooth permission if it
 * is missing, and sets up an empty device list. It then has the presenter push DISCOVERY mode back
 * into displayPairingStatusView, which arms the connect button. Tapping connect opens the system
 * Bluetooth settings and registers the presenter's connection receiver, and a connected notice
 * then calls goToCompletedView. The backable extra decides whether leaving returns to the previous
 * screen or routes on to PreAuthRoutingActivity.
 */
package com.solvino.sunray.landings.pair;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.data.SunrayDeviceItem;
import com.solvino.sunray.main.PreAuthRoutingActivity;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.settings.scooter.DevicesAdapter;
import com.solvino.sunray.settings.scooter.PairingMode;
import com.solvino.sunray.settings.scooter.PairingStatusMode;
import com.solvino.sunray.utils.PairingUtils;
import com.solvino.sunray.utils.PermissionUtil;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.ArrayList;

public class BikePairActivity extends BaseMvpActivity<BikePairView, BikePairPresenter> implements BikePairView, DevicesAdapter.OnSunrayItemClickListener {

    /**
     * Child index of the completion page in the ViewFlipper, used by goToCompletedView.
     */
    private static final int PAIR_COMPLETED_POSITION = 1;

    /**
     * Intent extra read in onCreate; a missing extra counts as false. When true, skip is hidden,
     * the toolbar gets a back arrow, and both finish and skip just close this screen.
     */
    public static final String EXTRA_BACKABLE = "BACKABLE";

    protected ViewFlipper viewFlipper;
    protected RecyclerView deviceList;
    protected Button connect;
    private DevicesAdapter devicesAdapter;
    /**
     * Holds the fallback dialog while it is shown; it is set to null on dismiss so a repeated tap
     * on its button does nothing.
     */
    private AlertDialog dialog;

    protected Toolbar toolbar;
    protected Button skip;

    @Override
    public int getLayout() {
        return R.layout.activity_bike_pair;
    }

    @Override
    public BikePairPresenter createPresenter() {
        return new BikePairPresenter(this);
    }

    private boolean backable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupView must run before any later step, because each of them touches the bound views;
        // the device list is set up whether or not permission is already granted.
        super.onCreate(savedInstanceState);
        setupView();
        backable = getIntent().getBooleanExtra(EXTRA_BACKABLE, false);
        if (!PermissionUtil.hasBluetoothPermissions(this)) {
            PermissionUtil.requestBTPermissions(this);
        }

        setUpDeviceList();
        // The presenter answers by calling displayPairingStatusView with DISCOVERY, so the connect
        // button's listener is installed during onCreate.
        initConnectionStatus();

        if (backable) {
            skip.setVisibility(View.GONE);
            toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
            toolbar.setNavigationOnClickListener(view -> finish());
        }
        // The completion page's finish button and the skip button follow the same rule: close when
        // backable, otherwise route to the main flow.
        findViewById(R.id.finish).setOnClickListener(v -> {
            if (backable) {
                finish();
            } else {
                gotToMainView();
            }
        });
        findViewById(R.id.skip).setOnClickListener(v -> {
            if (backable) {
                finish();
            } else {
                gotToMainView();
            }
        });
    }

    /**
     * The casts throw ClassCastException if the layout uses a different widget type under one of
     * these ids.
     */
    private void setupView() {
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        deviceList = (RecyclerView) findViewById(R.id.device_list);
        connect = (Button) findViewById(R.id.connect);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        skip = (Button) findViewById(R.id.skip);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial of the Bluetooth request shows a toast; the screen stays open either way.
        if (requestCode == PermissionUtil.PERMISSION_BLUETOOTH
                && !PermissionUtil.isPermissionsGranted(grantResults)) {
            Toast.makeText(this, getString(R.string.string_please_grant_bluetooth_permission), Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setUpDeviceList() {
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        devicesAdapter = new DevicesAdapter(this, new ArrayList<>(), PairingMode.REGISTER);
        devicesAdapter.setOnSunrayItemClickListener(this);
        deviceList.setAdapter(devicesAdapter);
    }

    @Override
    public void onDestroy() {
        // Lets the presenter drop its broadcast receiver so it does not outlive the activity.
        super.onDestroy();
        presenter.onDestroyComponent();
    }

    @Override
    public void onItemClick(int position, SunrayDeviceItem sunrayDeviceItem) {
        presenter.setPairingStatusMode(PairingStatusMode.CONNECTION);
    }

    @Override
    public void setConnectEnable(boolean enable) {
        connect.setEnabled(enable);
    }

    @Override
    public void goToCompletedView() {
        // Hides skip so that only the completion page's finish button leads on. The animations are
        // set before setDisplayedChild so that they play on this switch.
        skip.setVisibility(View.GONE);
        viewFlipper.setInAnimation(this, R.anim.pull_in_right);
        viewFlipper.setOutAnimation(this, R.anim.push_out_left);
        viewFlipper.setDisplayedChild(PAIR_COMPLETED_POSITION);
    }

    @Override
    public void displayPairingStatusView(PairingStatusMode pairingStatusMode) {
        // Modes are compared by value(). Only DISCOVERY has an effect here: it enables connect and
        // installs its click handler, and any other mode leaves the button unchanged.
        if (pairingStatusMode.value() == PairingStatusMode.DISCOVERY.value()) {
            connect.setEnabled(true);
            connect.setOnClickListener(view -> {

                try {
                    PairingUtils.launchSystemBTSettings(this);
                } catch (ActivityNotFoundException e) {
                    // Shown when no activity can open the system Bluetooth settings; it explains
                    // how to pair from the system instead.
                    dialog = DialogFactory.createSingleButtonConfirmDialog(this, getString(R.string.pair_a_kymco), getString(R.string.pairing_from_system_message),
                            getString(R.string.ok), view1 -> {
                                // Ignores a second tap after the dialog has already been dismissed
                                // and cleared.
                                if (dialog == null) {
                                    return;
                                }
                                dialog.dismiss();
                                dialog = null;
                            });
                    dialog.show();
                }
                // Registers the receiver whether or not the settings screen opened; the presenter
                // skips repeat registrations, so several taps still add only one receiver.
                presenter.registerConnectedEvent();
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Starts PreAuthRoutingActivity and finishes this screen so Back does not return to pairing.
     */
    private void gotToMainView() {
        startActivity(PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(this, true, true));
        finish();
    }

    private void initConnectionStatus() {
        presenter.setPairingStatusMode(PairingStatusMode.DISCOVERY);
    }
}
