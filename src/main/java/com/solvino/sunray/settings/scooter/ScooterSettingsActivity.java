/*
 * Hosts the scooter settings flow in one container, swapping between SetPairingFragment and
 * SetScooterFragment and acting as the listener for both. A fresh start opens the pairing fragment
 * in factory-reset mode; a recreated activity instead finds both fragments by tag and reattaches
 * itself as their listener. A factory reset shows a waiting dialog and sends the command through
 * BTCommandApiHandler. On success the presenter unlinks the device, and either result ends in a
 * dialog whose close button leads to the bike settings fragment. The activity also asks the system
 * to enable Bluetooth and passes every activity result on to the pairing fragment.
 */
package com.solvino.sunray.settings.scooter;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvino.fwk.ble.v02.library.handler.CommonTaskListener;
import com.solvino.sunray.R;
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.dialog.DialogFactory;

public class ScooterSettingsActivity
        extends BaseMvpActivity<ScooterSettingsView, ScooterSettingsPresenter>
        implements ScooterSettingsView,
        SetScooterFragment.BikeInteractionListener,
        SetPairingFragment.PairingDeviceInteractionListener,
        IOutputCommandListener
{
    /**
     * Request code for the enable-Bluetooth prompt, matched in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 1;
    private static final String SETTING_BIKE_FRAGMENT = "setting_bike_fragment";
    private static final String SET_PAIRING_FRAGMENT = "set_pairing_fragment";

    protected Toolbar toolbar;
    protected TextView title;
    protected CommonTaskListener listener;
    private SetScooterFragment setBikeFragment;
    private SetPairingFragment setPairingFragment;
    /**
     * The result dialog currently shown, or null; dismissDialog sets it back to null, so a second
     * dismiss does nothing.
     */
    private AlertDialog dialog = null;

    @Override
    public ScooterSettingsPresenter createPresenter()
    {
        return new ScooterSettingsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupView();
        // Only a first launch adds the pairing fragment; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null)
        {
            displayFactoryReset();
        }
        else
        {
            // A restored fragment is a new instance, so the listener given through its setter has
            // to be set again.
            Fragment pairing = getSupportFragmentManager().findFragmentByTag(SET_PAIRING_FRAGMENT);
            if (pairing instanceof SetPairingFragment)
            {
                setPairingFragment = (SetPairingFragment) pairing;
                setPairingFragment.setPairingDeviceInteractionListener(this);
            }
            Fragment bike = getSupportFragmentManager().findFragmentByTag(SETTING_BIKE_FRAGMENT);
            if (bike instanceof SetScooterFragment)
            {
                setBikeFragment = (SetScooterFragment) bike;
                setBikeFragment.setBikeInteractionListener(this);
            }
        }

    }

    private void setupView()
    {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.toolbar_title);
    }

    @Override
    public void showBikeSettingsView()
    {
        pushSetBikeFragment();
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_scooter_info;
    }

    @Override
    public void onBackPressed()
    {
        // Finishes the whole activity instead of popping the fragment back stack, even though
        // every push adds a back-stack entry.
        finish();
    }

    @Override
    public void displayFactoryReset()
    {
        setPairingFragment = new SetPairingFragment();
        Bundle args = new Bundle();
        // The arguments carry the mode as its integer code; connection status is always true here,
        // while onDisConnectBT passes the caller's value.
        args.putInt("pairing_mode", PairingMode.FACTORY_RESET.value());
        args.putBoolean("connection_status", true);
        setPairingFragment.setArguments(args);
        setPairingFragment.setPairingDeviceInteractionListener(this);
        pushFragment(setPairingFragment, SET_PAIRING_FRAGMENT).commit();
    }

    @Override
    public void onDisConnectBT(boolean connection_status)
    {
        setPairingFragment = new SetPairingFragment();
        Bundle args = new Bundle();
        args.putInt("pairing_mode", PairingMode.SETTINGS.value());
        args.putBoolean("connection_status", connection_status);
        setPairingFragment.setArguments(args);
        setPairingFragment.setPairingDeviceInteractionListener(this);
        pushFragment(setPairingFragment, SET_PAIRING_FRAGMENT).commit();
    }

    @Override
    public void onTerminateSetPairingFragment()
    {
        onBackPressed();
    }

    @Override
    public void onFactoryReset()
    {
        doFactoryReset();
    }

    @Override
    public void onOutputCommandResult(int id, OUTPUT_RESULT ret)
    {
        // runOnUiThread runs the block at once when already on the main thread, as on
        // doFactoryReset's no-handler path, and posts it otherwise.
        runOnUiThread(() ->
        {
            hideWaitingDialog();

            if (ret == OUTPUT_RESULT.SUCCESS)
            {
                // Only on success is the device unlinked and its stored address, name and status
                // cleared; either outcome leads to the bike settings fragment once the dialog is
                // closed.
                presenter.disconnectFromDevice();
                dialog = DialogFactory.createSingleButtonConfirmDialog(this, getString(R.string.factory_reset_success),
                        getString(R.string.factory_reset_success_msg), getString(R.string.btn_close),
                        view ->
                        {
                            dismissDialog();
                            presenter.pushBikeSettingsFragment();
                        });
                // Not cancelable, so the close button is the only way out and the next fragment is
                // always pushed.
                dialog.setCancelable(false);
                dialog.show();
            }
            else
            {
                dialog = DialogFactory.createSingleButtonConfirmDialog(this, getString(R.string.factory_reset_error),
                        getString(R.string.factory_reset_error_msg), getString(R.string.btn_close),
                        view ->
                        {
                            dismissDialog();
                            presenter.pushBikeSettingsFragment();
                        });
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    private void dismissDialog()
    {
        if (dialog == null) return;
        dialog.dismiss();
        dialog = null;
    }

    @Override
    public void onEnableBluetooth()
    {
        Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBT, REQUEST_ENABLE_BT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT)
        {
            // Only a cancelled Bluetooth prompt moves on to bike settings; an accepted prompt
            // leaves the screen to the pairing fragment.
            if (resultCode == RESULT_CANCELED)
            {
                // cancel pressed; show the bike settings screen
                pushSetBikeFragment();
            }
        }

        // Every result, not only the Bluetooth one, goes to the pairing fragment if the fragment
        // manager still holds it.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(SET_PAIRING_FRAGMENT);
        if (frag != null)
        {
            frag.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void pushSetBikeFragment()
    {
        setBikeFragment = new SetScooterFragment();
        setBikeFragment.setBikeInteractionListener(this);
        pushFragment(setBikeFragment, SETTING_BIKE_FRAGMENT).commit();
    }

    private FragmentTransaction pushFragment(Fragment fragment, String tag)
    {
        // replace and addToBackStack use the same tag, so one name serves both findFragmentByTag
        // and the back-stack entry.
        return getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag);
    }

    private void doFactoryReset()
    {
        showWaitingDialog(this);
        BTCommandApiHandler btCommandApiHandler = BTApiUtils.getBTCommandApiHandler(this);
        // Without a command handler no reset is sent, and the failure dialog appears straight away
        // with id 0.
        if (btCommandApiHandler != null)
        {
            btCommandApiHandler.sendFactoryReset(this);
        }
        else
        {
            onOutputCommandResult(0, OUTPUT_RESULT.FAILED);
        }
    }
}
