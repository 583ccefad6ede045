/*
 * Maps the date widget's format string to one of three radio ids and back. loadData and every
 * property change read the widget's format and check the matching button. changeFormat writes the
 * format for a checked id. The bound widget must be a DateWidget, since both directions cast to
 * it.
 */
package com.solvino.sunray.editor.controls.format;

import android.content.Context;

import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.clock.DateWidget;

public class DateFormatPresenter extends ControlPresenter<DateFormatView> {

    public DateFormatPresenter(Context context) {
        super(context);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);

        updateFormat();
    }

    public void loadData() {
        updateFormat();
    }

    public void changeFormat(int checkedId) {
        // An id outside the three cases stores this empty format.
        String dateFormat = "";
        switch (checkedId) {
            case R.id.radio_date:
                // For example, radio_date stores "dd MMMM", and updateFormat maps that string back
                // to radio_date.
                dateFormat = "dd MMMM";
                break;
            case R.id.radio_day:
                dateFormat = "EEEE";
                break;
            case R.id.radio_period:
                dateFormat = "a";
                break;
        }

        ((DateWidget) getWidget()).setDateFormat(dateFormat);
    }

    private void updateFormat() {
        String dateFormat = ((DateWidget) getWidget()).getDateFormat();
        // -1 marks a format with no matching button; the view is then left unchanged.
        int id = -1;
        switch (dateFormat) {
            case "dd MMMM":
                id = R.id.radio_date;
                break;

            case "EEEE":
                id = R.id.radio_day;
                break;

            case "a":
                id = R.id.radio_period;
                break;
        }

        if (id != -1) {
            getView().updateFormat(id);
        }
    }
}
