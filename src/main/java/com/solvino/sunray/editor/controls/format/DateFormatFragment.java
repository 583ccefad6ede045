/*
 * Shows the date format choices as a radio group and forwards the checked button id to the
 * presenter. The presenter maps that id to a format string on the date widget and, in the other
 * direction, checks the button matching the widget's current format.
 */
package com.solvino.sunray.editor.controls.format;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

public class DateFormatFragment extends ControlFragment<DateFormatView, DateFormatPresenter>
        implements DateFormatView {

    RadioGroup formats;

    @Override
    public DateFormatPresenter createPresenter() {
        DateFormatPresenter presenter = new DateFormatPresenter(requireContext());
        bindPresenter(presenter);

        return presenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        formats = view.findViewById(R.id.radio_formats);
        // The stored format is checked before the listener is attached, so showing it does not
        // call changeFormat and write the same value back.
        getPresenter().loadData();
        formats.setOnCheckedChangeListener((group, checkedId) -> getPresenter().changeFormat(checkedId));
    }

    @Override
    public void updateFormat(int id) {
        // Called by the presenter with one of the three known radio ids; while the listener is
        // attached, a change of checked button here also reaches changeFormat.
        formats.check(id);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_dateformat;
    }
}
