/*
 * Shows a control title and one button that opens a group picker screen through an implicit
 * intent, then shows the name of the group the user picked. A click calls
 * GroupPickerPresenter.launchGroupPicker, which calls back launchGroupPicker(Bundle) here with the
 * widget's current group id. The picker's reply arrives in onActivityResult and goes to the
 * presenter, which stores the id on the widget and then calls showSelectedGroupName. The
 * activity-result and argument accessors pass through to the hosting activity only when it
 * implements EditorView.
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

public class GroupPickerFragment extends ControlFragment<GroupPickerView, GroupPickerPresenter> implements GroupPickerView {

    /**
     * Request code checked in onActivityResult, so only replies to this fragment's own picker
     * launch are handled.
     */
    private static final int REQUEST_SELECT_GROUP = 9875;

    TextView title;

    Button select;

    TextView selectedGroup;

    @Override
    public GroupPickerPresenter createPresenter() {
        GroupPickerPresenter presenter = new GroupPickerPresenter(requireActivity().getApplicationContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        // The title text comes from the fragment arguments under "arg_control_name".
        String controlName = getArguments().getString("arg_control_name");
        title.setText(controlName);

        select.setOnClickListener(v -> getPresenter().launchGroupPicker());
    }

    private void setupView(View view) {
        title = view.findViewById(R.id.title);
        select = view.findViewById(R.id.btn_select);
        selectedGroup = view.findViewById(R.id.selected_result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or unrelated results are ignored, so the widget keeps its previous group id.
        if (requestCode == REQUEST_SELECT_GROUP && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            getPresenter().savePickerResult(bundle);
        }
    }

    @Override
    public void putActivityResult(String type, Bundle data) {
        // When the host is not an EditorView, the data is dropped without notice.
        if (getActivity() instanceof EditorView) {
            ((EditorView) getActivity()).putActivityResult(type, data);
        }
    }

    @Override
    public Bundle getActivityResult(String key) {
        if (getActivity() instanceof EditorView) {
            return ((EditorView) getActivity()).getActivityResult(key);
        }

        // Null whenever the hosting activity is not an EditorView.
        return null;
    }

    @Override
    public Bundle getActivityArguments() {
        if (getActivity() instanceof EditorView) {
            return ((EditorView) getActivity()).getActivityArguments();
        }

        return null;
    }

    @Override
    public void launchGroupPicker(Bundle bundle) {
        Intent intent = new Intent("com.solvino.sunray.intent.action.PICK_GROUP");
        // A supplied bundle is copied into the intent extras, so the picker gets the current group
        // id under "extra_group_id".
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, REQUEST_SELECT_GROUP);
    }

    @Override
    public void showSelectedGroupName(String groupName) {
        selectedGroup.setText(groupName);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_title_and_single_button;
    }
}
