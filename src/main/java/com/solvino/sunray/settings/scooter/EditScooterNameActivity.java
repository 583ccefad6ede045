/*
 * Screen for editing the scooter name. It binds the toolbar views, shows the title passed in
 * EXTRA_TITLE, and lets EditScooterNamePresenter apply the length limit and current name before
 * focusing the text field with the keyboard shown. Save sends the trimmed text to the presenter,
 * which reports back through setScooterName, setMaxLengthOfScooterName, showMessageDialog or
 * finishActivity.
 */
package com.solvino.sunray.settings.scooter;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.Objects;

/*
    This is the activity for changing the name of the scooter.
*/

public class EditScooterNameActivity extends BaseMvpActivity<EditScooterNameView, EditScooterNamePresenter> implements EditScooterNameView {
    public final static String EXTRA_TITLE = "TITLE";

    protected Toolbar toolbar;
    protected TextView tvTitle;
    protected ImageButton ibSave;
    protected EditText etScooterName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setSupportActionBar, because toolbar and the other view fields stay null
        // until setupView finds them.
        setupView();

        // setup toolbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        // requireNonNull throws if setSupportActionBar did not install an action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        String title = null;
        if (getIntent() != null) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
        // A missing extra, or an intent without one, shows an empty title.
        tvTitle.setText(title == null ? "" : title);

        // initialize presenter
        getPresenter().init();

        // Focus is requested after the presenter has filled the field, so the cursor lands at the
        // end placed by setScooterName.
        etScooterName.requestFocus();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.toolbar_title);
        ibSave = findViewById(R.id.toolbar_save);
        etScooterName = findViewById(R.id.scooter_name);

        ibSave.setOnClickListener(view -> {
            // Trimming turns a whitespace-only name into an empty string, which the presenter
            // rejects with a dialog.
            getPresenter().onSaveClicked(etScooterName.getText().toString().trim());
        });
    }

    @Override
    public EditScooterNamePresenter createPresenter() {
        return new EditScooterNamePresenter(this);
    }

    @Override
    public void setMaxLengthOfScooterName(int length) {
        if (etScooterName != null) {
            // Replaces any filters already on the field with this single length limit.
            etScooterName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    @Override
    public void setScooterName(String scooterName) {
        if (etScooterName != null) {
            etScooterName.setText(scooterName == null ? "" : scooterName);
            // Puts the cursor after the last character of the text just set.
            etScooterName.setSelection(etScooterName.getText().length());
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_scooter_name;
    }
}
