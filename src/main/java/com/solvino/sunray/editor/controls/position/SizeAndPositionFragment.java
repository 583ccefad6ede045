/*
 * Shows three seek bars for a widget's size, horizontal position and vertical position, all as
 * 0–100 percentages. Bar moves made by the user go to the presenter, which writes them into the
 * widget. The presenter's loadData pushes percentages and bar enabled or visible states back
 * through the setters. A single flag, shared by all three bars, is false while any bar is being
 * touched, so most presenter updates cannot move or restyle bars under the user's finger.
 * setupView must run before the listeners are attached and before loadData, because both use the
 * bar fields.
 */
package com.solvino.sunray.editor.controls.position;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

public class SizeAndPositionFragment extends ControlFragment<SizeAndPositionView, SizeAndPositionPresenter>
        implements SizeAndPositionView {

    /**
     * False from onStartTrackingTouch to onStopTrackingTouch of any bar; meanwhile the position
     * setters and the size-bar enabled and visibility setters ignore calls. setSize and the
     * position-bar enabled setters do not check it.
     */
    private boolean canUpdateSizeOrPosition = true;

    SeekBar sizeBar;
    TextView sizeBarTitle;
    SeekBar horizontalPositionBar;
    SeekBar verticalPositionBar;

    @NonNull
    @Override
    public SizeAndPositionPresenter createPresenter() {
        SizeAndPositionPresenter presenter = new SizeAndPositionPresenter(requireActivity().getApplicationContext());
        this.bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupView(view);

        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is the fromUser flag, so only user changes are forwarded; setProgress calls
                // from this fragment's own setters do not write back into the widget.
                if (b) {
                    getPresenter().setSize(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The presenter re-reads every value on each property change, so this stops those
                // reloads from moving bars while one is dragged.
                canUpdateSizeOrPosition = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                canUpdateSizeOrPosition = true;
            }
        });

        horizontalPositionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    getPresenter().setHorizontalPosition(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                canUpdateSizeOrPosition = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                canUpdateSizeOrPosition = true;
            }
        });

        verticalPositionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    getPresenter().setVerticalPosition(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                canUpdateSizeOrPosition = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                canUpdateSizeOrPosition = true;
            }
        });

        // Runs after all listeners are attached; the setProgress calls it causes are not from the
        // user, so nothing is written back.
        getPresenter().loadData();
    }

    private void setupView(View view) {
        sizeBar = view.findViewById(R.id.size_bar);
        sizeBarTitle = view.findViewById(R.id.size_bar_title);
        horizontalPositionBar = view.findViewById(R.id.horizontal_position_bar);
        verticalPositionBar = view.findViewById(R.id.vertical_position_bar);
    }

    @Override
    public void setSize(int percentage) {
        // Not gated by canUpdateSizeOrPosition, so the size bar can move even during a drag.
        sizeBar.setProgress(percentage);
    }

    @Override
    public void setHorizontalPosition(int percentage) {
        if (canUpdateSizeOrPosition) {
            horizontalPositionBar.setProgress(percentage);
        }
    }

    @Override
    public void setVerticalPosition(int percentage) {
        if (canUpdateSizeOrPosition) {
            verticalPositionBar.setProgress(percentage);
        }
    }

    @Override
    public void setSizeBarEnabled(boolean enabled) {
        if (canUpdateSizeOrPosition) {
            sizeBar.setEnabled(enabled);
        }
    }

    @Override
    public void setSizeBarVisible(boolean visible) {
        if (canUpdateSizeOrPosition) {
            if (visible) {
                sizeBar.setVisibility(View.VISIBLE);
            } else {
                sizeBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setSizeBaTitleVisible(boolean visible) {
        if (canUpdateSizeOrPosition) {
            if (visible) {
                sizeBarTitle.setVisibility(View.VISIBLE);
            } else {
                sizeBarTitle.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void setHorizontalPositionBarEnabled(boolean enabled) {
        // Applies at once, unlike the size-bar enabled and visibility setters, which wait for no
        // bar to be touched.
        horizontalPositionBar.setEnabled(enabled);
    }

    @Override
    public void setVerticalPositionBarEnabled(boolean enabled) {
        verticalPositionBar.setEnabled(enabled);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_size_and_position_and_color_picker;
    }
}
