/*
 * Shows one of three pairing screens, chosen by an integer mode in the starting intent, and
 * forwards its button taps to ScooterPairingPresenter. The presenter calls back through
 * ScooterPairingView to open the system Bluetooth settings, finish, or route to
 * PreAuthRoutingActivity. buildIntent starts the activity with a mode and an optional title.
 * onCreate first looks up the views, then reads the mode and title back, styles the toolbar and
 * sets which of the three containers and the skip button are visible. The mode field kept from
 * onCreate also decides whether the back key works.
 */
package com.solvino.sunray.settings.scooter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvino.sunray.R;
import com.solvino.sunray.main.PreAuthRoutingActivity;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.PairingUtils;

import java.util.Objects;

public class ScooterPairingActivity
        extends BaseMvpActivity<ScooterPairingView, ScooterPairingPresenter>
        implements ScooterPairingView
{
    public final static String EXTRA_MODE = "MODE";
    public final static String EXTRA_TITLE = "TITLE";
    /**
     * Holds one of the ScooterPairingView MODE_ constants; onCreate replaces it with the value
     * from the intent.
     */
    private int mode = MODE_PAIR;

    protected RelativeLayout container;
    protected Toolbar toolbar;
    protected TextView toolbar_title;

    protected View vPairAfterRegister;
    protected View vPair;
    protected View vUnpair;
    protected Button bSkip;

    /**
     * Builds the intent that starts this activity with the given mode and optional title.
     */
    public static Intent buildIntent(Context context, int mode, String title)
    {
        Intent intent = new Intent(context, ScooterPairingActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        if (title != null)
        {
            intent.putExtra(EXTRA_TITLE, title);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Views must be found first, because everything below uses toolbar, toolbar_title and the
        // containers.
        setupView();

        mode = MODE_PAIR;
        String title = null;

        if (getIntent() != null)
        {
            // A missing extra falls back to MODE_PAIR, the plain pairing screen.
            mode = getIntent().getIntExtra(EXTRA_MODE, MODE_PAIR);
        }
        if (getIntent() != null)
        {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }

        setSupportActionBar(toolbar);
        // After registration the toolbar copies the register container's background and gets no
        // back arrow, which matches onBackPressed ignoring back in that mode.
        if (mode == MODE_PAIR_AFTER_REGISTER)
        {
            toolbar.setBackground(vPairAfterRegister.getBackground());
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        }
        else
        {

            toolbar.setBackgroundColor(getResources().getColor(R.color.sunray_primary_red));
            toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
            toolbar.setNavigationOnClickListener(view -> finish());
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Shows an empty title when no title extra was passed.
        toolbar_title.setText(title ==null? "" : title);
        if (mode == MODE_UNPAIR)
        {
            bSkip.setVisibility(View.GONE);
            vPairAfterRegister.setVisibility(View.GONE);
            vPair.setVisibility(View.GONE);
            vUnpair.setVisibility(View.VISIBLE);
        }
        else if (mode == MODE_PAIR)
        {
            bSkip.setVisibility(View.GONE);
            vPairAfterRegister.setVisibility(View.GONE);
            vPair.setVisibility(View.VISIBLE);
            vUnpair.setVisibility(View.GONE);
        }
        else
        {
            // Any mode other than MODE_UNPAIR or MODE_PAIR lands here, including
            // MODE_PAIR_AFTER_REGISTER and unknown values such as 5, and shows the after-register
            // screen with Skip.
            bSkip.setVisibility(View.VISIBLE);
            vPairAfterRegister.setVisibility(View.VISIBLE);
            vPair.setVisibility(View.GONE);
            vUnpair.setVisibility(View.GONE);
        }

    }

    private void setupView()
    {
        container = findViewById(R.id.container);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);

        bSkip = findViewById(R.id.skip);
        vPairAfterRegister = findViewById(R.id.container_pair_after_register);
        vPair = findViewById(R.id.container_pair);
        vUnpair = findViewById(R.id.container_unpair);

        // The listeners call getPresenter() only when tapped, so the presenter just has to exist
        // by the time the user taps.
        bSkip.setOnClickListener(view -> getPresenter().onSkipClicked());
        findViewById(R.id.action_pair_after_register).setOnClickListener(view -> getPresenter().onActionPairAfterRegisterClicked());
        findViewById(R.id.action_pair).setOnClickListener(view -> getPresenter().onActionPairClicked());
        findViewById(R.id.action_unpair).setOnClickListener(view -> getPresenter().onActionUnpairClicked());
    }

    @Override
    public void onBackPressed()
    {
        // In MODE_PAIR_AFTER_REGISTER the back key does nothing, so the user leaves only through
        // Skip or the pair action.
        if (mode != MODE_PAIR_AFTER_REGISTER)
            super.onBackPressed();
    }

    @Override
    public ScooterPairingPresenter createPresenter()
    {
        return new ScooterPairingPresenter(this);
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_scooter_pairing;
    }

    @Override
    public void showSystemBTSettings()
    {
        PairingUtils.launchSystemBTSettings(this);
    }

    @Override
    public void finishActivityAndShowSunrayActivity()
    {
        // Starts the routing screen before finishing this one; the two boolean flags are passed
        // through as given.
        startActivity(PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(this, true, true));
        finish();

    }

    @Override
    public void finishActivity()
    {
        finish();
    }
}
