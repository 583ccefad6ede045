/*
 * Provides typed views for the creation screen, whose root RelativeLayout holds an app bar with a
 * toolbar, a FrameLayout container and a LinearLayout. bind looks the children up by id in order,
 * reuses the root as creationLayout, and throws with the id's resource name as soon as one lookup
 * returns null.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

/** A view binding class for the `activity_create` layout. */
public final class ActivityCreateBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final AppBarLayout appbarLayout;

    @NonNull public final FrameLayout container;

    /**
     * Not found by id: bind stores the root here, so it and the private rootView are the same
     * RelativeLayout.
     */
    @NonNull public final RelativeLayout creationLayout;

    @NonNull public final LinearLayout layoutBuffer;

    @NonNull public final Toolbar toolbar;

    private ActivityCreateBinding(@NonNull RelativeLayout rootView,
                                  @NonNull AppBarLayout appbarLayout, @NonNull FrameLayout container,
                                  @NonNull RelativeLayout creationLayout, @NonNull LinearLayout layoutBuffer,
                                  @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.container = container;
        this.creationLayout = creationLayout;
        this.layoutBuffer = layoutBuffer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; the manual addView below requires parent to be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so the failure path after the block can name the view
            // that was missing.
            id = R.id.appbarLayout;
            AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout; no lookup is
            // made, so id keeps R.id.container.
            RelativeLayout creationLayout = (RelativeLayout) rootView;

            id = R.id.layoutBuffer;
            LinearLayout layoutBuffer = ViewBindings.findChildViewById(rootView, id);
            if (layoutBuffer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityCreateBinding((RelativeLayout) rootView, appbarLayout, container,
                    creationLayout, layoutBuffer, toolbar);
        }
        // Reached only via break; for instance a missing toolbar leaves id at R.id.toolbar and the
        // message ends with its id/toolbar resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
