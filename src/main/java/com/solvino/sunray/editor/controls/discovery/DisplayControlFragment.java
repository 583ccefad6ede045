/*
 * Shows the basic display settings of a locations widget as six checkboxes, one per
 * point-of-interest type, and sends every tap to DisplayControlPresenter. The checkboxes are
 * looked up, the shared click listener is attached and only then is loadInitState called, so the
 * first updatePoiView finds its fields set. The checked state shows whether a type is enabled and
 * the activated state whether it is configured, and the click listener reads activated back to
 * choose between toggling and configuring. Configuring opens an external location picker whose
 * result returns through onActivityResult to the presenter.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.EditorView;
import com.solvino.sunray.editor.controls.ControlFragment;

import java.util.List;

public class DisplayControlFragment extends ControlFragment<DisplayControlView, DisplayControlPresenter>
        implements DisplayControlView {

    TextView title;

    CheckBox checkConvStore;

    CheckBox checkFavorite;

    CheckBox checkGasStation;

    CheckBox checkHome;

    CheckBox checkKymco;

    CheckBox checkWork;

    /**
     * Request code for the picker launch; onActivityResult acts only on this code with RESULT_OK,
     * so a cancelled pick changes nothing.
     */
    private static final int REQUEST_SELECT_LOCATION = 8765;

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_display;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_SELECT_LOCATION && resultCode == Activity.RESULT_OK) {
            Bundle result = data.getExtras();
            getPresenter().savePickerResult(result);
        }
    }

    @Override
    public DisplayControlPresenter createPresenter() {
        // requireContext throws if the fragment is not attached, and the presenter constructor
        // injects its PoiManager from this context's application.
        DisplayControlPresenter presenter = new DisplayControlPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
        String controlName = getArguments().getString("arg_control_name");
        title.setText(controlName);
        initCheckBox();
        getPresenter().loadInitState();
    }

    private void setupView(View view) {
        title = view.findViewById(R.id.title);
        checkConvStore = view.findViewById(R.id.checkbox_conv_store);
        checkFavorite = view.findViewById(R.id.checkbox_favorite);
        checkGasStation = view.findViewById(R.id.checkbox_gas_station);
        checkHome = view.findViewById(R.id.checkbox_home);
        checkKymco = view.findViewById(R.id.checkbox_kymco);
        checkWork = view.findViewById(R.id.checkbox_work);
    }

    @Override
    public void updatePoiView(List<PoiViewParams> poiViewParamsList) {
        if(poiViewParamsList == null || poiViewParamsList.isEmpty()) return;

        for(PoiViewParams params : poiViewParamsList) {
            CheckBox checkbox = null;
            // Maps each PoiType to its checkbox; a type with no case here leaves checkbox null and
            // is skipped.
            switch(params.type) {
                case HOME:
                    checkbox = checkHome;
                    break;
                case WORK:
                    checkbox = checkWork;
                    break;
                case FAVORITE:
                    checkbox = checkFavorite;
                    break;
                case CONVENIENCE_STORE:
                    checkbox = checkConvStore;
                    break;
                case GAS_STATION:
                    checkbox = checkGasStation;
                    break;
                case KYMCO_STATION:
                    checkbox = checkKymco;
                    break;
            }
            if(checkbox != null) {
                // For example, an unset HOME arrives as enabled false and configured false, so its
                // box is unchecked and not activated.
                checkbox.setChecked(params.enabled);
                checkbox.setActivated(params.configured);
            }
        }
    }
    
    @Override
    public void putActivityResult(String key, Bundle bundle) {
        // Storage lives on the host activity; outside an EditorView host the put is dropped and
        // the getters return null.
        if(getActivity() instanceof EditorView) {
            ((EditorView)getActivity()).putActivityResult(key, bundle);
        }
    }

    @Override
    public Bundle getActivityResult(String key) {
        if(getActivity() instanceof EditorView) {
            return ((EditorView)getActivity()).getActivityResult(key);
        }
        return null;
    }

    @Override
    public Bundle getActivityArguments() {
        if(getActivity() instanceof EditorView) {
            return ((EditorView)getActivity()).getActivityArguments();
        }
        return null;
    }

    @Override
    public void launchLocationPicker() {
        Intent intent = new Intent("com.solvino.sunray.intent.action.PICK_LOCATION");
        // The basic picker allows no custom name and opens with nothing prefilled.
        intent.putExtra("extra_allow_custom_name", false);
        startActivityForResult(intent, REQUEST_SELECT_LOCATION);
    }

    // A POI without a configured location opens the picker instead of being toggled.
    private View.OnClickListener onPoiClickedListener = (v) -> {
        if(v.isActivated()) {
            // The tap has already flipped the box, so its new checked state goes to the widget as
            // it stands.
            getPresenter().checkPoi(v.getId(), ((CheckBox)v).isChecked());
        } else {

            ((CheckBox)v).setChecked(false);
            // The tap ticked an unconfigured box, which was just unticked again; for example,
            // tapping an unset WORK makes configPoi remember WORK and open the picker, and after a
            // successful pick the refreshed params mark WORK configured and activated.
            getPresenter().configPoi(v.getId());
        }
    };

    /**
     * All six boxes share one listener; the presenter tells them apart by view id.
     */
    private void initCheckBox() {
        checkConvStore.setOnClickListener(onPoiClickedListener);
        checkFavorite.setOnClickListener(onPoiClickedListener);
        checkGasStation.setOnClickListener(onPoiClickedListener);
        checkHome.setOnClickListener(onPoiClickedListener);
        checkKymco.setOnClickListener(onPoiClickedListener);
        checkWork.setOnClickListener(onPoiClickedListener);
    }
}
