/*
 * Holds the twelve required views of activity_maintenance_record, rooted at a ConstraintLayout, as
 * public final typed fields. Both inflate overloads create the view tree without attaching it
 * during inflation, optionally add it to a parent, and then delegate to bind. bind resolves the
 * IDs one by one in declaration order. It either builds the binding through the private
 * constructor or throws naming the first ID it could not find, so a returned binding never holds a
 * null view.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

public final class ActivityMaintenanceRecordBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatTextView bottomNotice;

    /**
     * FrameLayout found under R.id.childContainer; only the container is bound here, not anything
     * later added to it.
     */
    @NonNull
    public final FrameLayout childContainer;

    @NonNull
    public final AppCompatTextView emptyViewText;

    @NonNull
    public final AppCompatTextView fragmentTitle;

    @NonNull
    public final AppCompatTextView lastUpdate;

    /**
     * ConstraintLayout under R.id.odoLayout; odoTitle, odoUnit and odoValue are looked up
     * separately from rootView rather than through this view.
     */
    @NonNull
    public final ConstraintLayout odoLayout;

    @NonNull
    public final AppCompatTextView odoTitle;

    @NonNull
    public final AppCompatTextView odoUnit;

    @NonNull
    public final AppCompatTextView odoValue;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Resolved from R.id.toolbarTitle, a different ID from the R.id.toolbar_title used by the
     * list-users and map-storage bindings.
     */
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Only bind calls this, after every lookup has succeeded, so the root and all twelve fields
     * are assigned exactly once.
     */
    private ActivityMaintenanceRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull AppCompatTextView bottomNotice,
            @NonNull FrameLayout childContainer, @NonNull AppCompatTextView emptyViewText,
            @NonNull AppCompatTextView fragmentTitle, @NonNull AppCompatTextView lastUpdate,
            @NonNull ConstraintLayout odoLayout, @NonNull AppCompatTextView odoTitle,
            @NonNull AppCompatTextView odoUnit, @NonNull AppCompatTextView odoValue,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bottomNotice = bottomNotice;
        this.childContainer = childContainer;
        this.emptyViewText = emptyViewText;
        this.fragmentTitle = fragmentTitle;
        this.lastUpdate = lastUpdate;
        this.odoLayout = odoLayout;
        this.odoTitle = odoTitle;
        this.odoUnit = odoUnit;
        this.odoValue = odoValue;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMaintenanceRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMaintenanceRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root. Passing parent still
        // lets the root's layout params be generated for that parent type. If attachToParent is
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_maintenance_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMaintenanceRecordBinding bind(@NonNull View rootView) {
        // Each step assigns id before its lookup, so a break leaves the failed ID here for the
        // error message.
        int id;
        missingId: {
            // Order matters only for reporting: with several IDs missing, only the first in this
            // sequence is named, from app_bar first to toolbarTitle last.
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.bottomNotice;
            AppCompatTextView bottomNotice = ViewBindings.findChildViewById(rootView, id);
            if (bottomNotice == null) {
                break missingId;
            }

            id = R.id.childContainer;
            FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
            if (childContainer == null) {
                break missingId;
            }

            id = R.id.emptyViewText;
            AppCompatTextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewText == null) {
                break missingId;
            }

            id = R.id.fragmentTitle;
            AppCompatTextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentTitle == null) {
                break missingId;
            }

            id = R.id.lastUpdate;
            AppCompatTextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdate == null) {
                break missingId;
            }

            id = R.id.odoLayout;
            ConstraintLayout odoLayout = ViewBindings.findChildViewById(rootView, id);
            if (odoLayout == null) {
                break missingId;
            }

            id = R.id.odoTitle;
            AppCompatTextView odoTitle = ViewBindings.findChildViewById(rootView, id);
            if (odoTitle == null) {
                break missingId;
            }

            id = R.id.odoUnit;
            AppCompatTextView odoUnit = ViewBindings.findChildViewById(rootView, id);
            if (odoUnit == null) {
                break missingId;
            }

            id = R.id.odoValue;
            AppCompatTextView odoValue = ViewBindings.findChildViewById(rootView, id);
            if (odoValue == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ActivityMaintenanceRecordBinding((ConstraintLayout) rootView, appBar,
                    bottomNotice, childContainer, emptyViewText, fragmentTitle, lastUpdate,
                    odoLayout, odoTitle, odoUnit, odoValue, toolbar, toolbarTitle);
        }
        // getResourceName maps the numeric ID to its full resource name. For example, a layout
        // without odoUnit fails right after odoTitle succeeds, and the message names R.id.odoUnit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
