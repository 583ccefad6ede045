/*
 * Maps activity_music_setting, rooted at a ConstraintLayout, to ten typed view fields, among them
 * a TextInputEditText and an AppCompatButton. inflate never attaches during
 * LayoutInflater.inflate, so it always gets the layout's own root, then hands that root to bind.
 * bind walks the ten IDs in a fixed order and returns a binding only when all are present.
 * Otherwise it throws naming the first absent one. The field types are enforced by the implicit
 * casts at each assignment.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.solvino.sunray.R;

public final class ActivityMusicSettingBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatTextView distanceUnitTextView;

    @NonNull
    public final AppCompatButton installMusicButton;

    @NonNull
    public final TextView musicSettingText;

    @NonNull
    public final TextView selectNextSongBtn;

    @NonNull
    public final TextView selectPlayPauseBtn;

    /**
     * TextInputEditText resolved from R.id.speedLimitEditText; reading or checking its text is
     * left to callers.
     */
    @NonNull
    public final TextInputEditText speedLimitEditText;

    @NonNull
    public final AppCompatTextView speedLimitTitle;

    /**
     * TextView under R.id.title, an ID distinct from musicSettingText and from the toolbar.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so every instance comes from bind with all ten views already checked non-null.
     */
    private ActivityMusicSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull AppCompatTextView distanceUnitTextView,
            @NonNull AppCompatButton installMusicButton, @NonNull TextView musicSettingText,
            @NonNull TextView selectNextSongBtn, @NonNull TextView selectPlayPauseBtn,
            @NonNull TextInputEditText speedLimitEditText,
            @NonNull AppCompatTextView speedLimitTitle, @NonNull TextView title,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.distanceUnitTextView = distanceUnitTextView;
        this.installMusicButton = installMusicButton;
        this.musicSettingText = musicSettingText;
        this.selectNextSongBtn = selectNextSongBtn;
        this.selectPlayPauseBtn = selectPlayPauseBtn;
        this.speedLimitEditText = speedLimitEditText;
        this.speedLimitTitle = speedLimitTitle;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMusicSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMusicSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root. The following addView attaches it
        // when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_music_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMusicSettingBinding bind(@NonNull View rootView) {
        // Assigned before every lookup so the failing ID is still known after a break.
        int id;
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.distanceUnitTextView;
            // findChildViewById is generic, so a view under this ID that is not an
            // AppCompatTextView throws ClassCastException here rather than the missing-ID error.
            AppCompatTextView distanceUnitTextView = ViewBindings.findChildViewById(rootView, id);
            if (distanceUnitTextView == null) {
                break missingId;
            }

            id = R.id.installMusicButton;
            AppCompatButton installMusicButton = ViewBindings.findChildViewById(rootView, id);
            if (installMusicButton == null) {
                break missingId;
            }

            id = R.id.musicSettingText;
            TextView musicSettingText = ViewBindings.findChildViewById(rootView, id);
            if (musicSettingText == null) {
                break missingId;
            }

            id = R.id.selectNextSongBtn;
            TextView selectNextSongBtn = ViewBindings.findChildViewById(rootView, id);
            if (selectNextSongBtn == null) {
                break missingId;
            }

            id = R.id.selectPlayPauseBtn;
            TextView selectPlayPauseBtn = ViewBindings.findChildViewById(rootView, id);
            if (selectPlayPauseBtn == null) {
                break missingId;
            }

            id = R.id.speedLimitEditText;
            TextInputEditText speedLimitEditText = ViewBindings.findChildViewById(rootView, id);
            if (speedLimitEditText == null) {
                break missingId;
            }

            id = R.id.speed_limit_title;
            AppCompatTextView speedLimitTitle = ViewBindings.findChildViewById(rootView, id);
            if (speedLimitTitle == null) {
                break missingId;
            }

            // R.id.title is resolved before R.id.toolbar, so if both are missing only title is
            // reported.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the root must be a ConstraintLayout for
            // the cast.
            return new ActivityMusicSettingBinding((ConstraintLayout) rootView, appBar,
                    distanceUnitTextView, installMusicButton, musicSettingText, selectNextSongBtn,
                    selectPlayPauseBtn, speedLimitEditText, speedLimitTitle, title, toolbar);
        }
        // Example: a layout missing installMusicButton passes app_bar and distanceUnitTextView,
        // then breaks at the third lookup. The message names R.id.installMusicButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
