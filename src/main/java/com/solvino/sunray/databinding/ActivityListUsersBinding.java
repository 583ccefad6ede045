/*
 * Inflates or wraps the activity_list_users layout and holds typed, non-null references to its
 * required views. Both inflate overloads end in bind, which checks each required ID in a fixed
 * order. It either builds the binding through the private constructor or throws, naming the first
 * ID it could not find. The view under R.id.action_view is wrapped in its own
 * LayoutItemFooterBinding, so this binding holds a nested binding rather than a raw view.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

public final class ActivityListUsersBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding created by LayoutItemFooterBinding.bind on the view found under
     * R.id.action_view.
     */
    @NonNull
    public final LayoutItemFooterBinding actionView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final RecyclerView userList;

    /**
     * AppBarLayout looked up under R.id.view; the field name follows that ID.
     */
    @NonNull
    public final AppBarLayout view;

    private ActivityListUsersBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutItemFooterBinding actionView, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle, @NonNull RecyclerView userList,
            @NonNull AppBarLayout view) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.userList = userList;
        this.view = view;
    }

    /**
     * Returns the same root that was passed to bind, typed as LinearLayout so callers need no
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListUsersBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent-derived layout params and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListUsersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because LayoutInflater returns the parent instead of the
        // inflated view when it is true; attaching by hand keeps root pointing at the layout's own
        // top view. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_list_users, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListUsersBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the ID that failed for the
        // message below.
        int id;
        missingId: {
            id = R.id.action_view;
            View action_view = ViewBindings.findChildViewById(rootView, id);
            if (action_view == null) {
                break missingId;
            }
            // If the footer layout lacks any of its own required views, this inner bind throws
            // before the remaining IDs here are checked.
            LayoutItemFooterBinding binding_actionView = LayoutItemFooterBinding.bind(action_view);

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

            id = R.id.user_list;
            RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
            if (userList == null) {
                break missingId;
            }

            id = R.id.view;
            AppBarLayout view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast assumes the root of activity_list_users is a LinearLayout; any other root
            // type throws ClassCastException.
            return new ActivityListUsersBinding((LinearLayout) rootView, binding_actionView,
                    toolbar, toolbarTitle, userList, view);
        }
        // Reached only through a break. For example, if R.id.toolbar is absent, id still equals
        // R.id.toolbar and the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
