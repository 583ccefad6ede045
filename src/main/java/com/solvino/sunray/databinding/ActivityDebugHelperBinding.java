/*
 * Binds the debug-helper screen: an app bar with toolbar and title, a LinearLayout of functions,
 * perform, cancel and restart buttons, a task label, and a progress bar inside its own container.
 * inflate builds the tree and calls bind, which checks ten ids in order, reuses the root
 * RelativeLayout as container, and throws naming the first missing id.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

/** A view binding class for the `activity_debug_helper` layout. */
public final class ActivityDebugHelperBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final AppBarLayout appbarLayout;

    @NonNull public final AppCompatButton cancel;

    /**
     * Not a separate child: bind stores the root here, so container and rootView refer to the same
     * RelativeLayout.
     */
    @NonNull public final RelativeLayout container;

    @NonNull public final LinearLayout functions;

    @NonNull public final AppCompatButton perform;

    @NonNull public final ProgressBar progress;

    /**
     * Unlike container, this RelativeLayout is a descendant found by R.id.progress_container, not
     * the root.
     */
    @NonNull public final RelativeLayout progressContainer;

    @NonNull public final AppCompatButton restart;

    @NonNull public final TextView task;

    @NonNull public final Toolbar toolbar;

    @NonNull public final TextView toolbarTitle;

    private ActivityDebugHelperBinding(@NonNull RelativeLayout rootView,
                                       @NonNull AppBarLayout appbarLayout, @NonNull AppCompatButton cancel,
                                       @NonNull RelativeLayout container, @NonNull LinearLayout functions,
                                       @NonNull AppCompatButton perform, @NonNull ProgressBar progress,
                                       @NonNull RelativeLayout progressContainer, @NonNull AppCompatButton restart,
                                       @NonNull TextView task, @NonNull Toolbar toolbar,
                                       @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.cancel = cancel;
        this.container = container;
        this.functions = functions;
        this.perform = perform;
        this.progress = progress;
        this.progressContainer = progressContainer;
        this.restart = restart;
        this.task = task;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugHelperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugHelperBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, then added by hand when asked; attachToParent true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_debug_helper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugHelperBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup so the code after the labelled block can name the
        // view that was missing.
        int id;
        missingId: {
            id = R.id.appbarLayout;
            AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.cancel;
            AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            // The root cast replaces a lookup; it throws ClassCastException if the root is not a
            // RelativeLayout, and id stays at R.id.cancel.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.functions;
            LinearLayout functions = ViewBindings.findChildViewById(rootView, id);
            if (functions == null) {
                break missingId;
            }

            id = R.id.perform;
            AppCompatButton perform = ViewBindings.findChildViewById(rootView, id);
            if (perform == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Snake_case ids such as progress_container and toolbar_title map to camelCase fields;
            // errors report the resource form.
            id = R.id.progress_container;
            RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.restart;
            AppCompatButton restart = ViewBindings.findChildViewById(rootView, id);
            if (restart == null) {
                break missingId;
            }

            id = R.id.task;
            TextView task = ViewBindings.findChildViewById(rootView, id);
            if (task == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Two RelativeLayout arguments come from the same root: the first cast and container
            // are one object.
            return new ActivityDebugHelperBinding((RelativeLayout) rootView, appbarLayout, cancel,
                    container, functions, perform, progress, progressContainer, restart, task,
                    toolbar, toolbarTitle);
        }
        // Example: if restart is absent, the lookups for appbarLayout through progress_container
        // succeed, id becomes R.id.restart, and the message ends with the id/restart resource
        // name; task, toolbar and toolbar_title are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
