/*
 * Hosts a PresetsCreationsFragment under a toolbar whose back icon closes the screen. onCreate
 * reads a title and a list of type ids from the starting intent and keeps a duplicate-free copy of
 * the types. On first creation, it passes the list as received to the fragment's arguments under
 * EXTRA_TYPES.
 */
package com.solvino.sunray.home.scooter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solvino.sunray.R;
import com.solvino.sunray.creations.PresetsCreationsFragment;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.ArrayList;

public class ScooterCreationActivity extends BaseMvpActivity<ScooterCreationView, ScooterCreationPresenter> implements ScooterCreationView {
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_TYPES = "TYPES";

    protected Toolbar toolbar;
    protected TextView toolbar_title;
    protected TabLayout tabs;

    private ArrayList<Integer> types = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupView();

        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(v -> finish());

        String title = getIntent() != null? getIntent().getStringExtra(EXTRA_TITLE): null;
        toolbar_title.setText(title == null ? "" : title);

        types.clear();
        ArrayList<Integer> ONLY_TYPES = null;
        if( getIntent() != null ) {
            ONLY_TYPES = getIntent().getIntegerArrayListExtra(EXTRA_TYPES);
        }
        if( ONLY_TYPES != null ) {
            for(Integer type: ONLY_TYPES) {
                // Keeps first occurrences in order; for example, [3, 3, 5] becomes [3, 5].
                if( !types.contains(type) ) {
                    types.add(type);
                }
            }
        }

        new Bundle();
        // On recreation the fragment manager restores the earlier fragment, so adding one here
        // would stack a second copy.
        if( savedInstanceState == null ) {
        Fragment fragment = new PresetsCreationsFragment();
        Bundle args = new Bundle();
        // The fragment gets the raw extra, which may be null or hold duplicates, not the
        // deduplicated types.
        args.putIntegerArrayList(EXTRA_TYPES, ONLY_TYPES);
        fragment.setArguments(args);
        showFragment(fragment);
        }
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
    }

    @Override
    public ScooterCreationPresenter createPresenter() {
        return new ScooterCreationPresenter(this);
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of this transaction being lost if that saved state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.presetsCreationsFragment , fragment).commitAllowingStateLoss();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scooter_creation;
    }
}
