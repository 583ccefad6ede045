/*
 * Gives typed access to the connection-problem screen: a nested binding for an included app-bar
 * layout plus one text view. inflate builds the tree and delegates to bind, which finds the
 * included root by id, wraps it with LayoutAppBarBinding.bind, then finds the text view; a missing
 * id ends in an exception naming it.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

/** A view binding class for the `activity_connection_problem` layout. */
public final class ActivityConnectionProblemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * A whole binding rather than a single view, because the app bar comes in as a separately
     * bound layout; its inner views are reached through it.
     */
    @NonNull public final LayoutAppBarBinding appBar;

    @NonNull public final TextView tvContent;

    private ActivityConnectionProblemBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull LayoutAppBarBinding appBar, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectionProblemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectionProblemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to parent by hand, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_connection_problem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConnectionProblemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // Bound before tv_content is looked up, so whatever LayoutAppBarBinding.bind does with
            // the included root happens even when tv_content later turns out to be missing.
            LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

            // The resource id is tv_content while the field is tvContent; on failure the message
            // uses the resource name, not the field name.
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            return new ActivityConnectionProblemBinding((ConstraintLayout) rootView,
                    binding_appBar, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
