/*
 * Shows a title, the chosen destination address and a select button. The button asks the presenter
 * to build picker extras from the widget's current location and launches an external picker
 * through an implicit intent action. A successful result returns in onActivityResult and goes to
 * the presenter to store on the widget. The presenter then calls showAddress or hideAddress. The
 * activity-result and argument accessors forward to the host activity only when it implements
 * EditorView; otherwise they do nothing or return null.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.EditorView;
import com.solvino.sunray.editor.controls.ControlFragment;

import java.util.Objects;

public class DestinationPickerFragment extends ControlFragment<DestinationPickerView, DestinationPickerPresenter> implements DestinationPickerView {

    /**
     * Pairs the picker launch with its result; results with any other request code are ignored
     * here.
     */
    private static final int REQUEST_SELECT_DESTINATION = 9876;
    TextView title;
    TextView address;
    Button select;

    @Override
    public DestinationPickerPresenter createPresenter() {
        DestinationPickerPresenter presenter = new DestinationPickerPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        // requireNonNull throws if the fragment has no arguments.
        String controlName = Objects.requireNonNull(getArguments()).getString("arg_control_name");
        title.setText(controlName);
        select.setOnClickListener(v -> getPresenter().launchLocationPicker());
        // Loads after the views are set, so the address view already exists when shown or hidden.
        getPresenter().loadState();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_title_and_single_button;
    }

    /**
     * Prepare view references for quick access
     */
    private void setupView(View view){
        this.title = view.findViewById(R.id.title);
        this.address = view.findViewById(R.id.selected_result);
        this.select = view.findViewById(R.id.btn_select);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the widget's location unchanged.
        if (requestCode == REQUEST_SELECT_DESTINATION && resultCode == Activity.RESULT_OK){
            Bundle result = data.getExtras();
            getPresenter().savePickerResult(result);
        }
    }

    @Override
    public void putActivityResult(String key, Bundle value) {
        // Does nothing when the host activity is not an EditorView.
        if (getActivity() instanceof EditorView){
            ((EditorView) getActivity()).putActivityResult(key, value);
        }
    }

    @Override
    public Bundle getActivityResult(String key) {
        if (getActivity() instanceof EditorView){
            return ((EditorView) getActivity()).getActivityResult(key);
        }
        return null;
    }

    @Override
    public Bundle getActivityArguments(){
        if (getActivity() instanceof EditorView){
            return ((EditorView) getActivity()).getActivityArguments();
        }
        return null;
    }

    @Override
    public void launchLocationPicker(Bundle extras){
        Intent intent = new Intent("com.solvino.sunray.intent.action.PICK_LOCATION");
        // Custom names are turned off; the presenter's extras carry the current coordinates and
        // address for the picker to start from.
        intent.putExtra("extra_allow_custom_name", false);
        if (extras != null){
            intent.putExtras(extras);
        }
        // The result returns to onActivityResult with this request code.
        startActivityForResult(intent, REQUEST_SELECT_DESTINATION);
    }

    @Override
    public void showAddress(String address) {
        this.address.setText(address);
        this.address.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddress() {
        // GONE also removes the address view's space from the layout.
        address.setVisibility(View.GONE);
    }
}
