/*
 * Binds activity_login, whose root is a FrameLayout, to typed fields for an ImageButton, a Toolbar
 * and a ViewFlipper. Callers either use one of the two inflate overloads or pass an already
 * inflated view to bind. Both paths end in bind, which returns a binding only when all three IDs
 * are found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityLoginBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton back;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewFlipper viewFlipper;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; the fields are
     * final and never reassigned.
     */
    private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageButton back,
            @NonNull Toolbar toolbar, @NonNull ViewFlipper viewFlipper) {
        this.rootView = rootView;
        this.back = back;
        this.toolbar = toolbar;
        this.viewFlipper = viewFlipper;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly, so root is always the layout's own top view.
        // Attachment, if asked for, happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run back, toolbar, view_flipper in that order. The first one that returns null
        // breaks out with id still set to it.
        missingId: {
            id = R.id.back;
            ImageButton back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_flipper;
            ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new ActivityLoginBinding((FrameLayout) rootView, back, toolbar, viewFlipper);
        }
        // getResourceName turns the failed integer ID into its readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
