/*
 * Shows a title and a three-column grid of preset thumbnails for one control. The title comes from
 * the "arg_control_name" argument, then loadPresets asks the presenter for presets. The presenter
 * answers through showPresetTypes, which builds a fresh adapter with this fragment as its click
 * listener. Clicks go back to the presenter through selectedNewType, and UnSelectAnyType clears
 * the highlight.
 */
package com.solvino.sunray.editor.controls.preset;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

import java.util.Objects;

public class PresetTypeControlFragment extends ControlFragment<PresetTypeControlView, PresetTypeControlPresenter> implements PresetTypeControlView, PresetTypeAdapter.OnPresetTypeClickListener {

    TextView title;
    RecyclerView presetTypes;

    private PresetTypeAdapter presetTypeAdapter;

    @NonNull
    @Override
    public PresetTypeControlPresenter createPresenter() {
        PresetTypeControlPresenter presetTypeControlPresenter = new PresetTypeControlPresenter(getActivity());
        this.bindPresenter(presetTypeControlPresenter);
        return presetTypeControlPresenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.title);
        presetTypes = view.findViewById(R.id.preset_types);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be set on this fragment; requireNonNull throws if they are missing.
        String controlName = Objects.requireNonNull(getArguments()).getString("arg_control_name");
        title.setText(controlName);
        // Runs after onViewCreated has assigned title and presetTypes, so the presenter can call
        // showTitle or showPresetTypes straight away.
        getPresenter().loadPresets();
    }

    @Override
    public int getLayout() {
        return R.layout.preset_type_control;
    }

    @Override
    public void showTitle(String name) {
        title.setText(name);
    }

    @Override
    public void showPresetTypes(ChangeablePreset changeablePreset, String defaultPreset) {
        // Each call replaces the layout manager and adapter, so the selection starts again from
        // defaultPreset.
        presetTypes.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        presetTypeAdapter = new PresetTypeAdapter(changeablePreset, defaultPreset);
        presetTypes.setAdapter(presetTypeAdapter);
        presetTypeAdapter.setPresetTypeClickListener(this);
    }

    @Override
    public void UnSelectAnyType() {
        // showPresetTypes must have run first, since presetTypeAdapter is assigned only there.
        presetTypeAdapter.noneSelectTypeMode();
    }

    @Override
    public void onPresetType(String type) {
        getPresenter().selectedNewType(type);
    }
}
