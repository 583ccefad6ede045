/*
 * Feeds a RecyclerView with dashboard tiles. setDashboards copies the caller's list, drops music
 * entries when dashboardManager.supportSunray2_0Function() is false, and tells the view which rows
 * changed. Each DashboardItemViewHolder then shows one of three things: an add button with a
 * circular preview, a trip panel, or a live creation view. The adapter and its holders share the
 * transparentWidth and transparentHeight pair, which sizes both the item views and the Glide
 * previews, so it must be set before holders are created. Taps on a row or its add button go to
 * the DashboardItemViewListener given at construction.
 */
package com.solvino.sunray.home.scooter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.solvino.sunray.GlideApp;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.DashboardManager.Dashboard;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.widgets.CreationView;
import com.solvino.sunray.widgets.animation.AnimationPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardItemViewHolder> {
    /**
     * Stores the size only. Holders created afterwards receive it in onCreateViewHolder, while
     * holders that already exist keep the size they were given.
     */
    public void setTransparentSize(int w, int h) {
        transparentWidth = w;
        transparentHeight = h;
    }

    /**
     * Receives the taps routed by DashboardItemViewHolder.onClick; the Dashboard passed is the one
     * last bound to that holder.
     */
    public interface DashboardItemViewListener {

        void onDashboardClick(View view, Dashboard dashboard);
        void onDashboardAddClick(View view, Dashboard dashboard);

    }

    @Inject
    DashboardManager dashboardManager;

    /**
     * Both start at 0. They are read by onCreateViewHolder and, through the inner holder, by
     * setupPreview as the Glide override size.
     */
    private int transparentWidth = 0;
    private int transparentHeight = 0;
    /**
     * The adapter's own copy of the list, with music items already removed when unsupported;
     * setDashboards clears and refills it rather than keeping the caller's list.
     */
    private List<Dashboard> dashboards = new ArrayList<>();

    private DashboardItemViewListener dashboardItemViewListener;

    /**
     * Injection runs first, so dashboardManager is set before setDashboards can call
     * supportSunray2_0Function.
     */
    DashboardAdapter(DashboardItemViewListener dashboardItemViewListener) {
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
        this.dashboardItemViewListener = dashboardItemViewListener;
    }

    @Override
    public DashboardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives itemView layout params from the
        // RecyclerView, which setTransparentSize then edits; inflating without a parent would
        // leave getLayoutParams null.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dashboard_item, parent, false);
        DashboardItemViewHolder vh = new DashboardItemViewHolder(dashboardItemViewListener, view);
        vh.setTransparentSize(transparentWidth, transparentHeight);
        return vh;
    }

    @Override
    public void onBindViewHolder(DashboardItemViewHolder holder, int position) {
        Dashboard dashboard = getItem(position);
        holder.setDashboard(dashboard);
        // Only a holder whose earlier bind built an AnimationPlayer has one, so only holders that
        // once showed an installed creation replay an animation here.
        if(holder.mAnimationPlayer != null) holder.mAnimationPlayer.startAnimation();
    }

    @Override
    public int getItemCount() {
        return dashboards.size();
    }

    /**
     * Returns null for any position outside 0..size-1; for example, position 3 on a three-item
     * list gives null.
     */
    public Dashboard getItem(int position) {
        if (0 <= position && position < dashboards.size()) {
            return dashboards.get(position);
        }
        return null;
    }

    /**
     * Two nulls or the same reference count as equal. Otherwise both values must be non-null and
     * of exactly the same class before equals runs, so an Integer 1 and a Long 1 differ, while
     * boxed type ints compare by value.
     */
    private static boolean sameValue(Object obj1, Object obj2) {
        if (obj1 == obj2) {
            return true;
        }
        else if (obj1 != null && obj2 != null && obj1.getClass().equals(obj2.getClass())) {
            return obj1.equals(obj2);
        }
        else {
            return false;
        }
    }

    // Music dashboards (type 8) need Sunray 2.0 support
    private void removeMusicCreationIfNecessary(List<Dashboard> dashboards) {
        // Filters the list in place through the iterator, which can remove items without the
        // ConcurrentModificationException a for-each loop would throw.
        if (!dashboardManager.supportSunray2_0Function()) {
            for (Iterator<Dashboard> iter = dashboards.iterator(); iter.hasNext(); ) {
                Dashboard dashboard = iter.next();
                if(dashboard.getType() == Dashboard.TYPE_MUSIC) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * When the sizes match, old and new items are compared position by position and only the
     * changed rows are notified. A size mismatch, including a null models against a non-empty
     * list, clears and refills the list and refreshes everything; a null models counts as empty.
     */
    public void setDashboards(List<Dashboard> models) {
        if (this.dashboards.size() == (models != null? models.size(): 0)) {
            List<Integer> indexOfDifference = new ArrayList<>();

            // Compares type, source id, name and preview in that order; each item with a
            // mismatch is reported once.
            for (int i = 0; i < this.dashboards.size(); i ++) {
                Dashboard model_1 = this.dashboards.get(i);
                // models is non-null whenever this runs: equal sizes with a null models means both
                // sizes are 0, so the loop body never executes.
                Dashboard model_2 = models.get(i);
                if (!sameValue(model_1.getType(), model_2.getType())) {
                    indexOfDifference.add(i);
                    continue;
                }
                else if (!sameValue(model_1.getSourceId(), model_2.getSourceId())) {
                    indexOfDifference.add(i);
                    continue;
                }
                else if (!sameValue(model_1.getName(), model_2.getName())) {
                    indexOfDifference.add(i);
                    continue;
                }
                else if (!sameValue(model_1.getPreview(), model_2.getPreview())) {
                    indexOfDifference.add(i);
                    continue;
                }
            }

            this.dashboards.clear();
            if (models != null) {
                this.dashboards.addAll(models);
            }
            removeMusicCreationIfNecessary(this.dashboards);
            // If filtering removed a music item, the positions compared above no longer line up,
            // so a full refresh replaces the per-row notifications. For example, three new items
            // with one music entry leave two rows and trigger notifyDataSetChanged.
            if (models != null && this.dashboards.size() != models.size()) {
                this.notifyDataSetChanged();
                return;
            }

            // Example: old and new lists of three where only item 1's name differs give
            // indexOfDifference [1] and a single notifyItemChanged(1).
            for (int i = 0; i < indexOfDifference.size(); i ++) {
                this.notifyItemChanged(indexOfDifference.get(i));
            }
        }
        else {
            // A different length, for example 2 stored rows against 4 new models, skips the
            // comparison because positions cannot be matched one to one.
            this.dashboards.clear();
            if (models != null) {
                this.dashboards.addAll(models);
            }
            removeMusicCreationIfNecessary(this.dashboards);

            this.notifyDataSetChanged();
        }
    }

    /**
     * Holds one tile's views and the Dashboard last bound to it. As a non-static inner class, it
     * reads and writes the adapter's transparentWidth and transparentHeight directly.
     */
    public class DashboardItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private DashboardItemViewListener dashboardItemViewListener = null;
        /**
         * Set on each bind and handed to the listener on click; it is null until the first bind.
         */
        private Dashboard dashboard = null;

        CreationView mCreationView;
        AppCompatImageView sdvPreview;
        RelativeLayout rlPreviewTrip;
        AppCompatTextView tvPreviewTripTo;
        AppCompatTextView tvPreviewTripFrom;
        AppCompatButton bAdd;

        /**
         * Created only when a bind shows an installed creation, and kept across later binds of
         * this holder; onBindViewHolder relies on this to replay the animation.
         */
        AnimationPlayer mAnimationPlayer;
        @Inject
        DashboardManager dashboardManager;

        @Inject
        MapManager mapManager;

        /**
         * Pixel size read once per holder from the dimension resource.
         */
        private int imageSize;

        /**
         * The order matters. Injection fills the managers that setDashboard needs, and setupView
         * must find bAdd before its click listener is attached. The row and the add button share
         * this holder as their listener, and onClick tells them apart.
         */
        DashboardItemViewHolder(DashboardItemViewListener dashboardItemViewListener, View view) {
            super(view);

            this.dashboardItemViewListener = dashboardItemViewListener;

            ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);

            setupView(view);
            imageSize = SunrayApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.scooter_dashboard_item_width_height);
            bAdd.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Also writes the adapter's shared size fields, then resizes both the row and the preview
         * image. setLayoutParams is called again with the edited object so each view requests a
         * new layout.
         */
        public void setTransparentSize(int w, int h) {

            transparentWidth = w;
            transparentHeight = h;
            itemView.getLayoutParams().width = w;
            itemView.getLayoutParams().height = h;
            itemView.setLayoutParams(itemView.getLayoutParams());

            sdvPreview.getLayoutParams().width = w;
            sdvPreview.getLayoutParams().height = h;
            sdvPreview.setLayoutParams(sdvPreview.getLayoutParams());

        }

        private void setupView(View view) {
            mCreationView = view.findViewById(R.id.creation_view);
            sdvPreview = view.findViewById(R.id.preview);
            rlPreviewTrip = view.findViewById(R.id.preview_trip);
            tvPreviewTripTo = view.findViewById(R.id.preview_trip_to);
            tvPreviewTripFrom = view.findViewById(R.id.preview_trip_from);
            bAdd = view.findViewById(R.id.add);
        }

        /**
         * First decides whether the add button shows, by type. A navigation tile hides it once its
         * source's creation is installed, a group tile once its id equals the installed group, a
         * gallery tile once the installed gallery holds at least one image, and a music tile once
         * music is installed; every other type hides it. A shown button gets a circular preview,
         * while a hidden one gets a trip panel, a live creation view or a preview, depending on
         * type and install state.
         */
        private void setDashboard(Dashboard dashboard) {
            this.dashboard = dashboard;
            if (dashboard.getType() == Dashboard.TYPE_NAVIGATION) {
                bAdd.setVisibility(dashboardManager.isCreationInstalled(dashboard.getSourceId())? View.GONE: View.VISIBLE);
            }
            else if (dashboard.getType() == Dashboard.TYPE_GROUP) {
                String installedGroup = dashboardManager.getInstalledGroup();
                // A null installed group id leaves the button visible instead of calling equals on
                // null.
                bAdd.setVisibility(installedGroup != null && installedGroup.equals(dashboard.getSourceId())? View.GONE: View.VISIBLE);
            }
            else if (dashboard.getType() == Dashboard.TYPE_GALLERY) {
                int t = dashboardManager.getInstalledGalleryImageCount();
                // For example, a count of 0 shows the button and a count of 2 hides it.
                bAdd.setVisibility(t > 0? View.GONE: View.VISIBLE);
            }
            else if(dashboard.getType() == Dashboard.TYPE_MUSIC) {
                bAdd.setVisibility(dashboardManager.isMusicInstalled()? View.GONE: View.VISIBLE);
            }
            else {
                bAdd.setVisibility(View.GONE);
            }

            int visibility;
            if (bAdd.getVisibility() == View.VISIBLE) {
                // Navigation and compass tiles are tappable only when all four map checks pass. A
                // single failing check, such as no licensed map being installed, disables the
                // button but leaves it visible.
                if (dashboard.getType() == Dashboard.TYPE_NAVIGATION || dashboard.getType() == Dashboard.TYPE_COMPASS) {
                    bAdd.setEnabled(mapManager.isInitialized() &&
                            !mapManager.isInvalid() &&
                            mapManager.isUserRegistered() &&
                            mapManager.hasLicensedAndInstalledMap());
                }
                else {
                    bAdd.setEnabled(true);
                }

                Uri uri = dashboardManager.getDashboardImage(itemView.getContext(), dashboard);
                mCreationView.setVisibility(View.GONE);
                // A null image Uri hides the preview view; the Glide load below still runs.
                visibility = uri != null? View.VISIBLE: View.GONE;
                sdvPreview.setVisibility(visibility);
                setupPreview(sdvPreview, uri, imageSize, imageSize);

                visibility = View.GONE;
                rlPreviewTrip.setVisibility(visibility);
            }
            else {
                if (dashboard.getType() == Dashboard.TYPE_NAVIGATION) {
                    visibility = View.VISIBLE;
                    rlPreviewTrip.setVisibility(visibility);
                    mCreationView.setVisibility(View.GONE);
                    sdvPreview.setVisibility(View.GONE);

                    // Shows the TRIP_TO extra and falls back to the dashboard name when the extra
                    // has no such key.
                    tvPreviewTripTo.setText(dashboard.extra().getString("TRIP_TO", dashboard.getName()));
                }
                else {
                    // The live creation view is used only when the dashboard carries a creation,
                    // its type is in TYPES_CREATION and that creation is installed; in every other
                    // case a static preview is loaded.
                    if (dashboard.getSunrayCreation() != null && DashboardManager.TYPES_CREATION.contains(dashboard.getType())) {
                        if (!dashboardManager.isCreationInstalled(dashboard.getSourceId())){
                            Uri uri = dashboardManager.getDashboardImage(itemView.getContext(), dashboard);
                            sdvPreview.setVisibility(View.VISIBLE);
                            mCreationView.setVisibility(View.GONE);
                            setupPreview(sdvPreview, uri, imageSize, imageSize);
                        }else {
                            sdvPreview.setVisibility(View.GONE);
                            mCreationView.setVisibility(View.VISIBLE);
                            mCreationView.setCreation(dashboard.getSunrayCreation());
                            // Each bind that reaches this line registers the shared callback on
                            // the creation, so later property changes redraw mCreationView.
                            dashboard.getSunrayCreation().addOnPropertyChangedCallback(onPropertyChangedCallback);

                            mAnimationPlayer = AnimationPlayer.init().setView(mCreationView);
                            // Tapping the creation view replays its animation. Because this view
                            // has its own listener, that tap is handled here and does not reach
                            // the row's onClick.
                            mCreationView.setOnClickListener(v -> {
                                mAnimationPlayer.startAnimation();
                            });
                        }
                    }
                    else {
                        Uri uri = dashboardManager.getDashboardImage(itemView.getContext(), dashboard);
                        setupPreview(sdvPreview, uri, imageSize, imageSize);
                        sdvPreview.setVisibility(View.VISIBLE);
                        mCreationView.setVisibility(View.GONE);
                    }

                    visibility = View.GONE;
                    rlPreviewTrip.setVisibility(visibility);
                }
            }
        }

    // Redraws the creation view whenever the bound creation changes
    private final Observable.OnPropertyChangedCallback onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(final Observable sender, final int propertyId) {
            // postInvalidate schedules the redraw on the UI thread, so property changes reported
            // from any thread can trigger it.
            mCreationView.postInvalidate();
        }
    };
        /**
         * Loads uri with Glide into sdv, cropped to a circle and decoded at the adapter's
         * transparentWidth by transparentHeight.
         */
        private void setupPreview(AppCompatImageView sdv, Uri uri, int width, int height) {
            RequestBuilder<Drawable> requestBuilder = GlideApp.with(itemView.getContext())
                    .load(uri)
                    .apply(RequestOptions.circleCropTransform().override(transparentWidth, transparentHeight));

            requestBuilder.into(sdv);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored. With one, a row tap and an add tap go to
            // different callbacks, and taps on any other view are ignored.
            if (dashboardItemViewListener != null) {
                if (v == itemView) {
                    dashboardItemViewListener.onDashboardClick(v, dashboard);
                }
                else if( v == bAdd ) {
                    dashboardItemViewListener.onDashboardAddClick(v, dashboard);
                }
            }
        }
    }


}
