/*
 * Shows a control screen with two text labels and has its presenter load data once the view
 * exists. onViewCreated assigns both TextView fields before calling loadData, so setControlText
 * and setCreationText only work after that point. createPresenter builds the presenter from the
 * Application context and binds it to this fragment.
 */
package com.solvino.sunray.editor.controls.position;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

public class PositionControlFragment extends ControlFragment<PositionControlView, PositionControlPresenter> implements PositionControlView {

    TextView controlText;
    TextView creationText;

    public PositionControlFragment() {
        super();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controlText = view.findViewById(R.id.control_text);
        creationText = view.findViewById(R.id.control_text_2);

        // Called after both lookups, so any setter call made from here on finds the TextViews
        // assigned.
        getPresenter().loadData();
    }

    @NonNull
    @Override
    public PositionControlPresenter createPresenter() {
        // The Application is passed as the Context, so the presenter keeps no reference to the
        // Activity itself.
        PositionControlPresenter presenter = new PositionControlPresenter(getActivity().getApplication());

        this.bindPresenter(presenter);

        return presenter;
    }

    @Override
    public void setControlText(String controlText) {
        this.controlText.setText(controlText);
    }

    @Override
    public void setCreationText(String creationText) {
        this.creationText.setText(creationText);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_position;
    }
}
