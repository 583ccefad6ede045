/*
 * Turns the activity_main_page layout, rooted at a ConstraintLayout, into a binding with eight
 * typed view fields, including a MainPageToolbar and a FragmentContainerView. Inflation and
 * binding are split: inflate builds the view tree and hands its root to bind, while bind can also
 * be called alone on a tree inflated elsewhere. bind looks the eight IDs up in a fixed order and
 * stops at the first missing one, throwing a NullPointerException that names it. Otherwise every
 * field is non-null.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;
import com.solvino.sunray.views.toolbar.MainPageToolbar;

public final class ActivityMainPageBinding implements ViewBinding {

    /**
     * The root is kept private and exposed only through getRoot, while the child views are public
     * final fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivInvalid;

    @NonNull
    public final ConstraintLayout layoutConnectStatus;

    /**
     * The view under R.id.mainPageToolbar must be a MainPageToolbar; otherwise the generic
     * findChildViewById result fails its implicit cast at assignment.
     */
    @NonNull
    public final MainPageToolbar mainPageToolbar;

    /**
     * FragmentContainerView under R.id.scooterFragment; this binding holds only the container, not
     * any fragment placed in it.
     */
    @NonNull
    public final FragmentContainerView scooterFragment;

    @NonNull
    public final AppCompatTextView tvConnectStatus;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final ConstraintLayout viewSnackbar;

    private ActivityMainPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivInvalid,
            @NonNull ConstraintLayout layoutConnectStatus,
            @NonNull MainPageToolbar mainPageToolbar,
            @NonNull FragmentContainerView scooterFragment,
            @NonNull AppCompatTextView tvConnectStatus, @NonNull TextView tvContent,
            @NonNull TextView tvOk, @NonNull ConstraintLayout viewSnackbar) {
        this.rootView = rootView;
        this.ivInvalid = ivInvalid;
        this.layoutConnectStatus = layoutConnectStatus;
        this.mainPageToolbar = mainPageToolbar;
        this.scooterFragment = scooterFragment;
        this.tvConnectStatus = tvConnectStatus;
        this.tvContent = tvContent;
        this.tvOk = tvOk;
        this.viewSnackbar = viewSnackbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Binding without a parent: the root is neither attached nor given parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, so the returned View is the inflated root rather
        // than the parent. addView then attaches it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_main_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainPageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives a break and can be
        // reported below.
        int id;
        missingId: {
            // IDs mix snake_case and camelCase (iv_invalid, layoutConnectStatus). Each must match
            // the layout exactly, since an ID that does not match ends in the exception below.
            id = R.id.iv_invalid;
            AppCompatImageView ivInvalid = ViewBindings.findChildViewById(rootView, id);
            if (ivInvalid == null) {
                break missingId;
            }

            id = R.id.layoutConnectStatus;
            ConstraintLayout layoutConnectStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutConnectStatus == null) {
                break missingId;
            }

            id = R.id.mainPageToolbar;
            MainPageToolbar mainPageToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainPageToolbar == null) {
                break missingId;
            }

            id = R.id.scooterFragment;
            FragmentContainerView scooterFragment = ViewBindings.findChildViewById(rootView, id);
            if (scooterFragment == null) {
                break missingId;
            }

            id = R.id.tvConnectStatus;
            AppCompatTextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectStatus == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.view_snackbar;
            ConstraintLayout viewSnackbar = ViewBindings.findChildViewById(rootView, id);
            if (viewSnackbar == null) {
                break missingId;
            }

            // Reached only after all eight lookups returned non-null; the cast needs the root to
            // be a ConstraintLayout.
            return new ActivityMainPageBinding((ConstraintLayout) rootView, ivInvalid,
                    layoutConnectStatus, mainPageToolbar, scooterFragment, tvConnectStatus,
                    tvContent, tvOk, viewSnackbar);
        }
        // Example: if tv_ok is missing, the checks for iv_invalid through tv_content pass. id is
        // left at R.id.tv_ok, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
