/*
 * Runs a firmware check, download and install screen with three highlighted steps. onViewCreated
 * binds the views, gives the presenter the listener set through setFWDownloadListener, and starts
 * the update check. Results arrive through the FirmwareDownloadView methods: new firmware, no
 * update, network error, progress and step changes. The download button opens a confirm dialog
 * about data charges. Continue highlights step one and starts the download, and
 * setDownloadCompleted moves to step two. Local broadcasts for install start and install complete
 * show a transfer dialog and highlight step three. setFWDownloadListener must be called before the
 * view is created, or the presenter receives null.
 */
package com.solvino.sunray.settings.firmware;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.utils.FileTransferringEventDispatcher;
import com.solvino.sunray.utils.dialog.DialogFactory;

import timber.log.Timber;

public class FirmwareDownloadFragment extends BaseMvpFragment<FirmwareDownloadView, FirmwareDownloadPresenter> implements FirmwareDownloadView {

    private DownloadListener downloadListener;
    private DismissListener dismissListener;
    /**
     * Set by setFWDownloadListener and passed to the presenter in onViewCreated, so it must be set
     * before that.
     */
    private FirmwareDownloadPresenter.OnFWDownloadedListener fwDownloadedListener;

    private LinearLayoutCompat stepsContainer, progressContainer, step2Container, step3Container;
    private AppCompatTextView firmwareName;
    private AppCompatTextView releaseNote;
    private AppCompatTextView downloadingTv;
    private AppCompatButton btnDownload;
    private ProgressBar progressBar;
    private AppCompatTextView textPercentage;
    private AppCompatTextView fwUpdateStep1;

    private FileTransferringEventDispatcher eventDispatcher;
    private IntentFilter fwInstallationIntentFilter;
    /**
     * Receives the two local install broadcasts. It is registered in onActivityCreated and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver fwInstallationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                Timber.d("intent action received: $1%s", action);
                if ("com.solvino.sunray.intent.action.ACTION_INSTALL_START".equals(intent.getAction())) {
                    synchronized (FirmwareDownloadFragment.this) {
                        // Shows the file-transfer dialog. If the dialog's callback runs, it starts
                        // TransmissionService with the stop-install action and finishes the host
                        // activity. The callback returns null because it must return a value.
                        eventDispatcher.showFileTransferringDialog(requireContext(), () -> {
                            Intent stopSendFileIntent = new Intent(SunrayApplication.getAppContext(), TransmissionService.class);
                            stopSendFileIntent.setAction("com.solvino.sunray.intent.action.ACTION_STOP_INSTALL_TASK");
                            stopSendFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SunrayApplication.getAppContext().startService(stopSendFileIntent);
                            requireActivity().finish();
                            return null;
                        });
                    }
                } else if ("com.solvino.sunray.intent.action.ACTION_INSTALL_COMPLETE".equals(intent.getAction())) {
                    synchronized (FirmwareDownloadFragment.this) {
                        // Install completion only shifts the highlight. The view's visibility
                        // stays as step two left it.
                        highlightStepThree();
                    }
                }
            }
        }
    };

    @Override
    public FirmwareDownloadPresenter createPresenter() {
        return new FirmwareDownloadPresenter(requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        // The listener goes to the presenter before the check starts, so it is in place for the
        // whole update flow.
        getPresenter().setFWDownloadListener(fwDownloadedListener);
        getPresenter().checkFirmwareUpdate();
    }

    private void setupView(View view) {
        firmwareName = view.findViewById(R.id.firmware_name);
        releaseNote = view.findViewById(R.id.release_note);
        btnDownload = view.findViewById(R.id.btn_download);
        progressBar = view.findViewById(R.id.fw_progress);
        textPercentage = view.findViewById(R.id.text_percent);
        downloadingTv = view.findViewById(R.id.text_downloading);
        fwUpdateStep1 = view.findViewById(R.id.fw_update_step1);

        stepsContainer = view.findViewById(R.id.stepsContainer);
        progressContainer = view.findViewById(R.id.progressContainer);
        step2Container = view.findViewById(R.id.step2Container);
        step3Container = view.findViewById(R.id.step3Container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The filter and dispatcher are built once and reused if onActivityCreated runs again.
        // onDestroy clears both.
        if (fwInstallationIntentFilter == null) {
            fwInstallationIntentFilter = new IntentFilter();
            fwInstallationIntentFilter.addAction("com.solvino.sunray.intent.action.ACTION_INSTALL_START");
            fwInstallationIntentFilter.addAction("com.solvino.sunray.intent.action.ACTION_INSTALL_COMPLETE");
        }
        // Registration happens before super.onActivityCreated, so broadcasts are received from
        // this point onward.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(fwInstallationBroadcastReceiver, fwInstallationIntentFilter);

        if (eventDispatcher == null) {
            eventDispatcher = new FileTransferringEventDispatcher(requireContext());
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(fwInstallationBroadcastReceiver);
        if (fwInstallationIntentFilter != null)
            fwInstallationIntentFilter = null;

        if (eventDispatcher != null)
            eventDispatcher = null;
        super.onDestroy();
    }

    @Override
    public void showWaitingDialog() {
        // No-argument overload that supplies the fragment's context to the base dialog method.
        showWaitingDialog(requireContext());
    }

    @Override
    public void showNewFirmwareInformation(String newVersion) {
        // A null version shows as empty text rather than the string "null".
        firmwareName.setText(newVersion == null ? "" : newVersion);
        releaseNote.setText(getString(R.string.firmware_update_release_note));

        // display elements
        firmwareName.setVisibility(View.VISIBLE);
        releaseNote.setVisibility(View.VISIBLE);
        btnDownload.setVisibility(View.VISIBLE);
        // The step list stays hidden until the user confirms the download.
        stepsContainer.setVisibility(View.GONE);
        btnDownload.setOnClickListener(view -> {
            popDownloadConfirmDialog();
        });
    }

    @Override
    public void updateDownloadProgress(int progress) {
        Timber.d("updateDownloadProgress " + progress);
        progressBar.setProgress(progress);
        textPercentage.setText(String.valueOf(progress));
        // Exactly 100 shows "download complete", and any other value shows "downloading". For
        // example, 99 still reads as downloading.
        downloadingTv.setText((progress != 100) ? R.string.downloading : R.string.download_complete);
    }

    @Override
    public void showNoUpdate(String currentVersion) {
        firmwareName.setText(currentVersion == null ? "" : currentVersion);
        releaseNote.setText(getString(R.string.no_updates));

        // display elements
        btnDownload.setText(getString(R.string.btn_close));
        firmwareName.setVisibility(View.VISIBLE);
        btnDownload.setVisibility(View.VISIBLE);
        releaseNote.setVisibility(View.VISIBLE);
        // In this state the button is a Close button, which asks the presenter to end the update
        // flow.
        btnDownload.setOnClickListener(view -> getPresenter().finishFWUpdate());
    }

    @Override
    public void showNetworkError() {
        // INVISIBLE keeps the name's layout space, unlike the GONE used for other views.
        firmwareName.setVisibility(View.INVISIBLE);
        releaseNote.setText(getString(R.string.ota_no_network_connection));

        // display elements
        releaseNote.setVisibility(View.VISIBLE);
        btnDownload.setText(getString(R.string.btn_close));
        btnDownload.setVisibility(View.VISIBLE);
        btnDownload.setOnClickListener(view -> getPresenter().finishFWUpdate());
        stepsContainer.setVisibility(View.GONE);
    }

    /**
     * Step one hides the note and button and shows the progress views. Step one is fully opaque,
     * and steps two and three are dimmed to half opacity.
     */
    @Override
    public void highlightStepOne() {
        releaseNote.setVisibility(View.GONE);
        btnDownload.setVisibility(View.GONE);
        downloadingTv.setText(R.string.text_downloading);

        stepsContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        downloadingTv.setVisibility(View.VISIBLE);

        fwUpdateStep1.setText(R.string.fw_update_step_1);
        fwUpdateStep1.setAlpha(1f);
        step2Container.setAlpha(0.5f);
        step3Container.setAlpha(0.5f);
    }

    @Override
    public void highlightStepTwo(String newVersion) {
        stepsContainer.setVisibility(View.VISIBLE);
        firmwareName.setText(newVersion == null ? "" : newVersion);
        firmwareName.setVisibility(View.VISIBLE);

        releaseNote.setVisibility(View.GONE);
        btnDownload.setVisibility(View.GONE);
        textPercentage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        downloadingTv.setVisibility(View.GONE);


        // Appends "(download complete)" to step one's current text. A second call appends it
        // again.
        fwUpdateStep1.setText(fwUpdateStep1.getText().toString() + "(" + getString(R.string.download_complete) + ")");
        fwUpdateStep1.setAlpha(0.5f);
        step2Container.setAlpha(1f);
        step3Container.setAlpha(0.5f);
    }

    @Override
    public void highlightStepThree() {
        // Only the opacity changes here, so step three is emphasised and the others are dimmed.
        fwUpdateStep1.setAlpha(0.5f);
        step2Container.setAlpha(0.5f);
        step3Container.setAlpha(1f);
    }

    public void setFWDownloadListener(FirmwareDownloadPresenter.OnFWDownloadedListener listener) {
        fwDownloadedListener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_check_firmware_available;
    }

    private void popDownloadConfirmDialog() {
        // Fresh listeners are made for each dialog. Each listener keeps the dialog so it can
        // dismiss it.
        dismissListener = new DismissListener();
        downloadListener = new DownloadListener();

        AlertDialog confirmDownload = DialogFactory.createConfirmDialog(getContext(),
                getString(R.string.warning),
                getString(R.string.data_connection_charges_warning_msg),
                getString(R.string.btn_continue),
                getString(R.string.text_cancel),
                downloadListener,
                dismissListener);

        // The dialog is attached afterwards because the listeners must exist before DialogFactory
        // can build the dialog.
        downloadListener.setDialog(confirmDownload);
        dismissListener.setDialog(confirmDownload);
        confirmDownload.show();
    }

    public void setDownloadCompleted() {
        // Forces the bar to full in case the last progress report was below 100. It then moves to
        // step two with the presenter's version string.
        progressBar.setProgress(100);
        downloadingTv.setText(R.string.download_complete);
        highlightStepTwo(getPresenter().getNewSunrayVersionString());
    }

    private class DismissListener implements View.OnClickListener {
        private Dialog dialog;

        public void setDialog(androidx.appcompat.app.AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Dismisses only a dialog that is still showing, then drops the reference so repeat
            // clicks do nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    private class DownloadListener implements View.OnClickListener {
        private Dialog dialog;

        public void setDialog(androidx.appcompat.app.AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Step one is shown and the download starts on every click, even if the dialog was
            // already dismissed.
            highlightStepOne();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            getPresenter().downloadFW();
        }
    }
}
