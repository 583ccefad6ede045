/*
 * Wraps the activity_map_storage layout, rooted at a LinearLayout, with five typed view fields: an
 * AppBarLayout, a RecyclerView, two TextViews and a Toolbar. The inflate overloads build the tree
 * and pass its root to bind. bind resolves all five IDs in order and either returns a fully
 * populated binding or throws a NullPointerException naming the first missing ID.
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

public final class ActivityMapStorageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    /**
     * RecyclerView under R.id.maps_recycler_view; this binding sets neither its adapter nor its
     * layout manager.
     */
    @NonNull
    public final RecyclerView mapsRecyclerView;

    @NonNull
    public final TextView storageEmptyViewTv;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Uses R.id.toolbar_title, the same ID as the list-users binding and a different one from
     * toolbarTitle.
     */
    @NonNull
    public final TextView toolbarTitle;

    private ActivityMapStorageBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appbarLayout, @NonNull RecyclerView mapsRecyclerView,
            @NonNull TextView storageEmptyViewTv, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.mapsRecyclerView = mapsRecyclerView;
        this.storageEmptyViewTv = storageEmptyViewTv;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMapStorageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no layout params are derived and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMapStorageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. If attachToParent is true, parent must be non-null for
        // addView, and the returned binding wraps root, not parent.
        View root = inflater.inflate(R.layout.activity_map_storage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMapStorageBinding bind(@NonNull View rootView) {
        // Holds the ID currently being checked; after a break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.appbarLayout;
            AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.maps_recycler_view;
            RecyclerView mapsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mapsRecyclerView == null) {
                break missingId;
            }

            // IDs in this method mix camelCase and snake_case; each constant must match the
            // layout's android:id exactly.
            id = R.id.storageEmptyViewTv;
            TextView storageEmptyViewTv = ViewBindings.findChildViewById(rootView, id);
            if (storageEmptyViewTv == null) {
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

            // Requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityMapStorageBinding((LinearLayout) rootView, appbarLayout,
                    mapsRecyclerView, storageEmptyViewTv, toolbar, toolbarTitle);
        }
        // Example: if only storageEmptyViewTv is missing, appbarLayout and maps_recycler_view
        // resolve and the third lookup breaks. The message then names R.id.storageEmptyViewTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
