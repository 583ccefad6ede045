/*
 * Screen that lists selectable navigation voices. onCreate finds the toolbar and the list, wires
 * up the back button, and attaches a NavigationVoiceAdapter that reports taps back to this
 * activity through onVoiceClick, which hands them on to the presenter. The presenter is started
 * last and drives the screen through this activity's NavigationVoiceView methods: it supplies the
 * list with setVoices, shows message or not-enough-space dialogs, and closes the screen with
 * finishActivity.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.map.Voice;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.List;

public class NavigationVoiceActivity extends BaseMvpActivity<NavigationVoiceView, NavigationVoicePresenter> implements NavigationVoiceView, NavigationVoiceAdapter.NavigationVoiceViewListener {

    protected Toolbar toolbar;

    protected RecyclerView rvVoices;

    protected NavigationVoiceAdapter navigationVoiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran above;
        // called earlier it could be null.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Overriding isAutoMeasureEnabled to return true makes RecyclerView measure its children
        // to size itself when its own dimensions wrap their content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        };
        rvVoices.setLayoutManager(layoutManager);
        // The activity passes itself as the listener, so adapter clicks arrive in onVoiceClick.
        navigationVoiceAdapter = new NavigationVoiceAdapter(this);
        rvVoices.setAdapter(navigationVoiceAdapter);
        rvVoices.addItemDecoration(new DividerItemDecoration(rvVoices.getContext(),
                layoutManager.getOrientation()));

        // init runs only after the adapter is attached, so a setVoices call made from inside init
        // already has an adapter to receive the list.
        getPresenter().init();
    }

    private void setupView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvVoices = (RecyclerView) findViewById(R.id.voices);
    }

    @Override
    public NavigationVoicePresenter createPresenter() {
        return new NavigationVoicePresenter(this);
    }

    @Override
    public void setVoices(List<Voice> voices) {
        navigationVoiceAdapter.setVoices(voices);
    }

    @Override
    public void showMessageDialog(String title, String message, String caption) {
        // Builds a dialog with one button, labelled with the caller's caption, under action id 1.
        DialogFactory.createMessageDialog(this, title, message, null, null, new DialogFactory.DialogAction[]{new DialogFactory.DialogAction(1, caption) {
            @Override
            public boolean onActionClick(AlertDialog dialog, Object o) {
                return true;
            }
        }}).show();
    }

    @Override
    public void showNotEnoughSpaceDialog(String title, long spaceNeeded, long spaceAvailable) {
        NavigationDialogFactory.createNotEnoughSpaceDialog(this, title, spaceNeeded, spaceAvailable).show();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onVoiceClick(View clickedView, Voice voice) {
        getPresenter().onVoiceClick(voice);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_navigation_voice;
    }
}
