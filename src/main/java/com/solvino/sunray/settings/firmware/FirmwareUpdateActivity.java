/*
 * Hosts the firmware update flow: on creation its presenter asks it to show the download fragment.
 * That fragment's listener routes download results and offline sync requests back to
 * FirmwareUpdatePresenter and closes the activity on finish. The activity also ends when the
 * toolbar back button is pressed or the fragment back stack becomes empty.
 */
package com.solvino.sunray.settings.firmware;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;

public class FirmwareUpdateActivity extends BaseMvpActivity<FirmwareUpdateView, FirmwareUpdatePresenter> implements FirmwareUpdateView {
    private static final String DOWNLOAD_FRAGMENT = "download_fragment";

    private FirmwareDownloadFragment firmwareDownloadFragment;

    protected Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        initToolbarProperties();

        getPresenter().showEntryPage();

        // Closes the activity once a back-stack change leaves no entries, so popping the last
        // fragment does not leave a blank container.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                FirmwareUpdateActivity.this.finish();
            }
        });
    }

    private void initToolbarProperties() {
        setSupportActionBar(this.toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        this.toolBar.setNavigationIcon(R.drawable.btn_white_backkey);
        // The navigation icon finishes the whole activity rather than popping fragments.
        this.toolBar.setNavigationOnClickListener(v -> {
            FirmwareUpdateActivity.this.finish();
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_firmware_update;
    }

    @Override
    public FirmwareUpdatePresenter createPresenter() {
        return new FirmwareUpdatePresenter(this);
    }

    @Override
    public void showFWCheckAndDownloadPage() {
        // A fresh fragment and listener are built on each call; the field keeps the latest one for
        // showUpdateComplete.
        firmwareDownloadFragment = new FirmwareDownloadFragment();
        firmwareDownloadFragment.setFWDownloadListener(new FirmwareDownloadPresenter.OnFWDownloadedListener() {
            @Override
            public void onDownloaded(boolean result, String versionName, String releaseNotes) {
                getPresenter().handleFWDownloadResult(result, versionName, releaseNotes);
            }

            @Override
            public void onNetworkErrorButFwFileExisted() {
                // When offline but a usable local file exists, the sync service is started right
                // away without a download.
                getPresenter().triggerToSyncNewFirmware(getBaseContext());
            }

            @Override
            public void onFinish() {
                finish();
            }
        });

        // Replace swaps out whatever is in the container; this transaction is not added to the
        // back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, firmwareDownloadFragment, DOWNLOAD_FRAGMENT)
                .commit();
    }

    @Override
    public void showUpdateComplete(String versionName, String firmwareList) {
        // Requires showFWCheckAndDownloadPage to have run first, since the fragment field is set
        // only there.
        firmwareDownloadFragment.setDownloadCompleted();
    }
}
