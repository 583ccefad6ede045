/*
 * Lets the user set the device's screen brightness with a stepped slider, an automatic-mode switch
 * and a reset-to-default button, while a coloured overlay on a preview image shows the effect.
 * Each control stores the choice through the presenter, which writes it to app settings and
 * repaints the overlay. It then hands the presenter to a shared sampler that, at most once per
 * second, makes it send the full preference set to the device. onResume asks the presenter for the
 * stored value, which comes back through displayBrightnessValue to set the controls.
 */
package com.solvino.sunray.settings.device;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AdjustBrightnessActivity extends BaseMvpActivity<AdjustBrightnessView, AdjustBrightnessPresenter> implements AdjustBrightnessView {
    /**
     * Equal to Brightness.FIFTY, the value that the reset button and the switch-off path restore;
     * AUTO_VALUE equals Brightness.AUTO.
     */
    private static final int DEFAULT_VALUE = 50;
    private static final int AUTO_VALUE = 255;
    /**
     * Static, so one sampler and its single subscription serve every instance of this activity,
     * and sends from any of them fall into the same one-second windows.
     */
    private static final SendingPreferenceListener sendingPreferenceListener = new SendingPreferenceListener();

    /**
     * Slider granularity; only multiples of ten from 0 to 100 map to a Brightness constant, and
     * anything else falls back to FIFTY.
     */
    private int stepSize = 10;

    Toolbar toolbar;

    AppCompatSeekBar seekBar;

    TextView brightnessValue;

    SimpleDraweeView previewImage;

    SimpleDraweeView cover;

    Button defaultButton;

    SwitchCompat autoBrightnessValue;

    View brightnessView;

    View buttonContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        setupUIProperties();
    }

    private void setupView() {
        this.toolbar = findViewById(R.id.toolbar);
        this.seekBar = findViewById(R.id.horizontal_position_bar);
        this.brightnessValue = findViewById(R.id.brightness_value);
        this.previewImage = findViewById(R.id.preview_image);
        this.cover = findViewById(R.id.cover);
        this.defaultButton = findViewById(R.id.btn_auto);
        this.autoBrightnessValue = findViewById(R.id.auto_brightness_value);
        this.brightnessView = findViewById(R.id.brightness_container);
        this.buttonContainer = findViewById(R.id.action_view);
    }

    @Override
    public AdjustBrightnessPresenter createPresenter() {
        return new AdjustBrightnessPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the controls are refreshed from stored settings.
        presenter.fetchBrightness();
    }

    @Override
    public void displayBrightnessValue(int value, String colorCode, boolean isAutoMode) {

        if (isAutoMode) {
            brightnessView.setVisibility(View.INVISIBLE);
            buttonContainer.setVisibility(View.INVISIBLE);
            autoBrightnessValue.setChecked(true);
        } else {
            brightnessView.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            autoBrightnessValue.setChecked(false);
            // setProgress with a changed value also reaches the slider listener, which ignores
            // fromUser, so restoring a stored value here can store it again and queue a send;
            // setChecked likewise fires the switch listener when the state changes.
            seekBar.setProgress(value);
            brightnessValue.setText(getBrightnessValue(value));
            cover.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.parseColor(colorCode)));

            // Reset would change nothing at 50, so the button is disabled there.
            if (value == Brightness.FIFTY.value()) {
                defaultButton.setEnabled(false);
            } else {
                defaultButton.setEnabled(true);
            }
        }
        cover.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.parseColor(colorCode)));
    }

    @Override
    public void updatePreviewImageView(String colorCode) {
        cover.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.parseColor(colorCode)));
    }

    private void setupUIProperties() {

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(view -> finish());

        autoBrightnessValue.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Auto mode stores AUTO twice: once through setBrightness, which also repaints the
                // overlay, and again through setBrightnessToAutoMode.
                presenter.setBrightness(Brightness.valueOf(AUTO_VALUE));
                presenter.setBrightnessToAutoMode(true);
                brightnessView.setVisibility(View.INVISIBLE);
                buttonContainer.setVisibility(View.INVISIBLE);
            } else {
                // Turning auto off stores FIFTY and moves the slider to 50, which may run the
                // slider listener and store 50 once more.
                presenter.setBrightness(Brightness.valueOf(DEFAULT_VALUE));
                brightnessView.setVisibility(View.VISIBLE);
                buttonContainer.setVisibility(View.VISIBLE);
                presenter.setBrightnessToAutoMode(false);
                seekBar.setProgress(DEFAULT_VALUE);
            }
            Timber.d("[SendingPreferenceListener] from autoBrightnessValue");
            sendingPreferenceListener.send(presenter);

        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChanged = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Snap the progress down to a multiple of the step size
                progressChanged = Math.round(progress / stepSize) * stepSize;
                // Example: dragging to 57 gives 57 / 10 = 5 in integer division, so 50;
                // setProgress(50) re-enters this method with 50, which snaps to itself and stops
                // because the progress no longer changes, so one drag step can store and send
                // twice.
                seekBar.setProgress(progressChanged);
                presenter.setBrightness(Brightness.valueOf(progressChanged));
                setProgressValue(progressChanged);
                brightnessValue.setText(getBrightnessValue(progressChanged));
                Timber.d("[SendingPreferenceListener] from seekBar onProgressChanged");
                sendingPreferenceListener.send(presenter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Timber.d("[SendingPreferenceListener] from seekBar onStopTrackingTouch");
                // Queues one more send on release; the sampler keeps only the newest presenter per
                // window, so this merges with any send already pending.
                sendingPreferenceListener.send(presenter);
            }
        });

        defaultButton.setOnClickListener(v -> {
            setProgressValue(DEFAULT_VALUE);
            presenter.setBrightness(Brightness.valueOf(DEFAULT_VALUE));
            brightnessValue.setText(getBrightnessValue(DEFAULT_VALUE));
            defaultButton.setEnabled(false);
            seekBar.setProgress(DEFAULT_VALUE);
            Timber.d("[SendingPreferenceListener] from defaultButton");
            sendingPreferenceListener.send(presenter);
        });
    }

    private void setProgressValue(int value) {
        // Brightness.valueOf falls back to FIFTY for unknown values, so a value such as 55 also
        // disables the reset button.
        if (Brightness.valueOf(value) == Brightness.FIFTY) {
            defaultButton.setEnabled(false);
        } else {
            defaultButton.setEnabled(true);
        }
    }

    private String getBrightnessValue(int progressChanged) {
        // For example, 40 becomes "40%".
        return progressChanged + "%";
    }

    @Override
    public int getLayout() {
        return R.layout.activity_display_brightness;
    }

    /**
     * Samples the presenters passed to {@link #send} so that the device preferences
     * are sent at most once per sampling interval.
     */
    private static class SendingPreferenceListener {
        /**
         * Used as a sample window, not a debounce: the newest presenter received in each 1000 ms
         * window is emitted when the window closes, so sends at 100, 400 and 900 ms produce one
         * sendingPreference call near 1000 ms.
         */
        private static final long DEBOUNCE_TIME_MILLIS = 1000;

        private final PublishSubject<AdjustBrightnessPresenter> subject = PublishSubject.create();

        private SendingPreferenceListener() {
            // sample runs its timer on RxJava's computation scheduler; observeOn moves the call to
            // the main thread, so sendingPreference starts there.
            subject.sample(DEBOUNCE_TIME_MILLIS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(presenter -> {
                        Timber.d("[SendingPreferenceListener] presenter.sendingPreference()");
                        presenter.sendingPreference();
                    });
        }

        public void send(AdjustBrightnessPresenter presenter) {
            Timber.d("[SendingPreferenceListener] send()");
            subject.onNext(presenter);
        }
    }
}
