/*
 * Shows the scooter information screen: name, model, VIN, displacement and dashboard details,
 * filled in by the presenter through the update methods. Taps on the name and on the displacement
 * go to the presenter, which may answer with showEditScooterNameActivity. The firmware update
 * entry opens its own activity, and factory reset is handed to the host through
 * BikeInteractionListener. The presenter also turns the name, firmware and reset entries on or
 * off, and each is greyed out when disabled. The host must be ScooterSettingsActivity, whose
 * toolbar and title are set here.
 */
package com.solvino.sunray.settings.scooter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.solvino.sunray.R;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.settings.firmware.FirmwareUpdateActivity;

public class SetScooterFragment extends BaseMvpFragment<SetScooterView, SetScooterPresenter>
        implements SetScooterView {
    private TextView tvScooterModel;
    private View vActualDisplacementContainer;
    private TextView tvActualDisplacement;
    private TextView tvScooterName;
    private TextView tvVinNumber;
    private TextView tvHardwareVersion;
    private TextView tvDeviceCode;
    private TextView tvFirmwareVersion;
    private TextView tvDashboardId;
    private TextView tvPinCode;
    private TextView tvBacklight;
    private TextView tvFirmwareUpdate;
    private TextView tvFactoryReset;
    private BikeInteractionListener bikeInteractionListener;

    @NonNull
    @Override
    public SetScooterPresenter createPresenter() {
        return new SetScooterPresenter(requireContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, in onViewCreated; every update method below relies on them being
        // set.
        setupView(view);
        initToolbarIcons();
    }

    private void setupView(View view) {
        tvScooterName = view.findViewById(R.id.scooter_name);
        tvScooterModel = view.findViewById(R.id.scooter_model);
        tvVinNumber = view.findViewById(R.id.vin_number);
        vActualDisplacementContainer = view.findViewById(R.id.actual_displacement_container);
        tvActualDisplacement = view.findViewById(R.id.actual_displacement);
        tvHardwareVersion = view.findViewById(R.id.hardware_version);
        tvDeviceCode = view.findViewById(R.id.device_code);
        tvFirmwareVersion = view.findViewById(R.id.firmware_version);
        tvDashboardId = view.findViewById(R.id.dashboard_id);
        tvPinCode = view.findViewById(R.id.pin_code);
        tvBacklight = view.findViewById(R.id.backlight);
        tvFirmwareUpdate = view.findViewById(R.id.firmware_update);
        tvFactoryReset = view.findViewById(R.id.factory_reset);

        tvScooterName.setOnClickListener(v -> getPresenter().onScooterNameClicked());
        vActualDisplacementContainer.setOnClickListener(v -> getPresenter().onActualDisplacementClicked());
        tvFirmwareUpdate.setOnClickListener(v -> startActivity(new Intent(getContext(), FirmwareUpdateActivity.class)));
        // Without a listener, a tap on factory reset does nothing.
        tvFactoryReset.setOnClickListener(v -> {
            if(bikeInteractionListener != null) {
                bikeInteractionListener.displayFactoryReset();
            }
        });
    }

    @Override
    public void updateScooterName(String scooterName) {
        // A null name is shown as an empty field.
        tvScooterName.setText(scooterName == null ? "" : scooterName);
    }

    @Override
    public void updateScooterInfo(String model, String vinNumber, int actualDisplacement) {
        tvScooterModel.setText(model == null ? "" : model);
        tvVinNumber.setText(vinNumber == null ? "" : vinNumber);
        // Zero or a negative value shows a blank field; for example, 125 shows "125" while 0 shows
        // nothing.
        tvActualDisplacement.setText(actualDisplacement > 0 ? String.valueOf(actualDisplacement) : "");
    }

    @Override
    public void updateSolvinoDashboard(CommonStruct.ScooterDeviceInfo deviceInfo, boolean autoBrightness, int brightness) {
        // A null deviceInfo blanks every dashboard field, and a null string inside it blanks just
        // that field; the backlight line does not depend on it.
        tvHardwareVersion.setText(deviceInfo != null && deviceInfo.getPCBAHardwareVer() != null ? deviceInfo.getPCBAHardwareVer(): "");
        tvDeviceCode.setText(deviceInfo != null && deviceInfo.getMacAddress() != null ? deviceInfo.getMacAddress() : "");
        // The firmware minor code is padded to two digits; for example, firmware 1 and 5 with
        // resource 2 and 3 gives "1.05 (2.3)".
        tvFirmwareVersion.setText(deviceInfo != null ? String.format("%d.%02d (%d.%d)", deviceInfo.getFirmwareMajorCode(), deviceInfo.getFirmwareMinorCode(), deviceInfo.getResourceMajorCode(), deviceInfo.getResourceMinorCode()) : "");
        tvDashboardId.setText(deviceInfo != null && deviceInfo.getBikeSeriesNumber() != null ? deviceInfo.getBikeSeriesNumber() : "");
        // The pin code is printed with String.valueOf, with no padding or masking.
        tvPinCode.setText(deviceInfo != null ? String.valueOf(deviceInfo.getPinCode()) : "");
        // Automatic brightness shows the localized auto label; otherwise the level gets a percent
        // sign, so 70 shows "70%".
        tvBacklight.setText(autoBrightness ? getResources().getString(R.string.auto) : brightness + "%");
    }

    @Override
    public void enableScooterNameEdit(boolean enable) {
        tvScooterName.setEnabled(enable);
        // Besides enabling or disabling the entry, it switches the text between the black and gray
        // colours; the two methods below do the same for their entries.
        tvScooterName.setTextColor(enable ? ContextCompat.getColor(requireActivity(), R.color.sunray_black) : ContextCompat.getColor(requireActivity(), R.color.sunray_gray));
    }

    @Override
    public void enableFirmwareUpdate(boolean enable) {
        tvFirmwareUpdate.setEnabled(enable);
        tvFirmwareUpdate.setTextColor(enable ? ContextCompat.getColor(requireActivity(), R.color.sunray_black) : ContextCompat.getColor(requireActivity(), R.color.sunray_gray));
    }

    @Override
    public void enableFactoryReset(boolean enable) {
        tvFactoryReset.setEnabled(enable);
        tvFactoryReset.setTextColor(enable ? ContextCompat.getColor(requireActivity(), R.color.sunray_black) : ContextCompat.getColor(requireActivity(), R.color.sunray_gray));
    }

    @Override
    public void showEditScooterNameActivity() {
        Intent intent = new Intent(getContext(), EditScooterNameActivity.class);
        // The heading for the edit screen is passed as the TITLE extra.
        intent.putExtra("TITLE", getString(R.string.title_edit_scooter_name));
        startActivity(intent);
    }

    private void initToolbarIcons() {
        Toolbar toolbar = ((ScooterSettingsActivity) requireActivity()).toolbar;
        TextView title = ((ScooterSettingsActivity) requireActivity()).title;

        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        // Back navigation goes through the activity's own back handling, not through a listener.
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        title.setText(getResources().getString(R.string.scooter_info));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bike_settings;
    }

    /**
     * Must be set for the factory reset entry to do anything.
     */
    public void setBikeInteractionListener(@NonNull BikeInteractionListener listener) {
        bikeInteractionListener = listener;
    }

    public interface BikeInteractionListener {
        void displayFactoryReset();
    }
}
