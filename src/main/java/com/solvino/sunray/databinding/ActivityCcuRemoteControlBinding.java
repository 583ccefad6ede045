/*
 * Wraps the inflated remote-control screen so callers get typed references to its views instead of
 * repeated lookups. Either inflate overload first builds the view tree from the layout resource,
 * then hands the root to bind. bind looks up each required child by id in a fixed order and passes
 * them all to the private constructor. A lookup that comes back null stops binding at once and
 * becomes an exception naming that id, so a returned binding always has every view present. The
 * binding holds no other state, and the views stay owned by their tree.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvino.sunray.R;

/** A view binding class for the `activity_ccu_remote_control` layout. */
public final class ActivityCcuRemoteControlBinding implements ViewBinding {
    /**
     * Root handed to bind; getRoot returns it, and it is the very object also stored in
     * coordinatorLayout.
     */
    @NonNull private final CoordinatorLayout rootView;

    @NonNull public final AppCompatImageView bgCcuStatus;

    @NonNull public final AppBarLayout ccuAppBar;

    @NonNull public final AppCompatTextView ccuStatusMsg;

    @NonNull public final AppCompatTextView ccuStatusTitle;

    @NonNull public final Toolbar ccuToolbar;

    @NonNull public final AppCompatTextView ccuToolbarTitle;

    /**
     * Not found by id: bind casts the root itself into this field, so it and rootView always refer
     * to one view.
     */
    @NonNull public final CoordinatorLayout coordinatorLayout;

    @NonNull public final CollapsingToolbarLayout detailToolbarLayout;

    @NonNull public final AppCompatImageButton imgCcuStatus;

    @NonNull public final AppCompatImageButton imgFindScooterStatus;

    @NonNull public final AppCompatImageButton imgHeadlightStatus;

    @NonNull public final AppCompatImageButton imgSeatStatus;

    @NonNull public final LinearLayout layoutCcuStatus;

    @NonNull public final ConstraintLayout llcStatusView;

    @NonNull public final AppCompatTextView tvFindScooterStatus;

    @NonNull public final AppCompatTextView tvHeadlightStatus;

    @NonNull public final AppCompatTextView tvSeatStatus;

    private ActivityCcuRemoteControlBinding(@NonNull CoordinatorLayout rootView,
                                            @NonNull AppCompatImageView bgCcuStatus, @NonNull AppBarLayout ccuAppBar,
                                            @NonNull AppCompatTextView ccuStatusMsg, @NonNull AppCompatTextView ccuStatusTitle,
                                            @NonNull Toolbar ccuToolbar, @NonNull AppCompatTextView ccuToolbarTitle,
                                            @NonNull CoordinatorLayout coordinatorLayout,
                                            @NonNull CollapsingToolbarLayout detailToolbarLayout,
                                            @NonNull AppCompatImageButton imgCcuStatus,
                                            @NonNull AppCompatImageButton imgFindScooterStatus,
                                            @NonNull AppCompatImageButton imgHeadlightStatus,
                                            @NonNull AppCompatImageButton imgSeatStatus,
                                            @NonNull LinearLayout layoutCcuStatus,
                                            @NonNull ConstraintLayout llcStatusView,
                                            @NonNull AppCompatTextView tvFindScooterStatus,
                                            @NonNull AppCompatTextView tvHeadlightStatus,
                                            @NonNull AppCompatTextView tvSeatStatus) {
        this.rootView = rootView;
        this.bgCcuStatus = bgCcuStatus;
        this.ccuAppBar = ccuAppBar;
        this.ccuStatusMsg = ccuStatusMsg;
        this.ccuStatusTitle = ccuStatusTitle;
        this.ccuToolbar = ccuToolbar;
        this.ccuToolbarTitle = ccuToolbarTitle;
        this.coordinatorLayout = coordinatorLayout;
        this.detailToolbarLayout = detailToolbarLayout;
        this.imgCcuStatus = imgCcuStatus;
        this.imgFindScooterStatus = imgFindScooterStatus;
        this.imgHeadlightStatus = imgHeadlightStatus;
        this.imgSeatStatus = imgSeatStatus;
        this.layoutCcuStatus = layoutCcuStatus;
        this.llcStatusView = llcStatusView;
        this.tvFindScooterStatus = tvFindScooterStatus;
        this.tvHeadlightStatus = tvHeadlightStatus;
        this.tvSeatStatus = tvSeatStatus;
    }

    /**
     * Returns the root with its concrete CoordinatorLayout type rather than the plain View the
     * ViewBinding interface promises.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are not resolved against any
     * container and the tree is not attached anywhere.
     */
    @NonNull
    public static ActivityCcuRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCcuRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the parent is passed only so it can build
        // layout params for the root; attaching is then done by hand. If attachToParent is true,
        // parent must not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_ccu_remote_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCcuRemoteControlBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it still holds the id that was not found;
        // the error message below depends on this order.
        int id;
        // Labelled block: each failed lookup breaks out to the error path, and only a run in which
        // every view was found reaches the return inside it.
        missingId: {
            id = R.id.bgCcuStatus;
            // findChildViewById searches the root's descendants and returns the result cast to the
            // variable's type, so a view that exists under this id but is of another class fails
            // with ClassCastException rather than null.
            AppCompatImageView bgCcuStatus = ViewBindings.findChildViewById(rootView, id);
            if (bgCcuStatus == null) {
                break missingId;
            }

            id = R.id.ccuAppBar;
            AppBarLayout ccuAppBar = ViewBindings.findChildViewById(rootView, id);
            if (ccuAppBar == null) {
                break missingId;
            }

            id = R.id.ccuStatusMsg;
            AppCompatTextView ccuStatusMsg = ViewBindings.findChildViewById(rootView, id);
            if (ccuStatusMsg == null) {
                break missingId;
            }

            id = R.id.ccuStatusTitle;
            AppCompatTextView ccuStatusTitle = ViewBindings.findChildViewById(rootView, id);
            if (ccuStatusTitle == null) {
                break missingId;
            }

            id = R.id.ccuToolbar;
            Toolbar ccuToolbar = ViewBindings.findChildViewById(rootView, id);
            if (ccuToolbar == null) {
                break missingId;
            }

            id = R.id.ccuToolbarTitle;
            AppCompatTextView ccuToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (ccuToolbarTitle == null) {
                break missingId;
            }

            // The root itself is reused instead of looked up; the cast throws ClassCastException
            // if the root is not a CoordinatorLayout, and id is left at R.id.ccuToolbarTitle.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.detailToolbarLayout;
            CollapsingToolbarLayout detailToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailToolbarLayout == null) {
                break missingId;
            }

            id = R.id.imgCcuStatus;
            AppCompatImageButton imgCcuStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgCcuStatus == null) {
                break missingId;
            }

            id = R.id.imgFindScooterStatus;
            AppCompatImageButton imgFindScooterStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgFindScooterStatus == null) {
                break missingId;
            }

            id = R.id.imgHeadlightStatus;
            AppCompatImageButton imgHeadlightStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgHeadlightStatus == null) {
                break missingId;
            }

            id = R.id.imgSeatStatus;
            AppCompatImageButton imgSeatStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgSeatStatus == null) {
                break missingId;
            }

            id = R.id.layoutCcuStatus;
            LinearLayout layoutCcuStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutCcuStatus == null) {
                break missingId;
            }

            id = R.id.llcStatusView;
            ConstraintLayout llcStatusView = ViewBindings.findChildViewById(rootView, id);
            if (llcStatusView == null) {
                break missingId;
            }

            id = R.id.tvFindScooterStatus;
            AppCompatTextView tvFindScooterStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvFindScooterStatus == null) {
                break missingId;
            }

            id = R.id.tvHeadlightStatus;
            AppCompatTextView tvHeadlightStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvHeadlightStatus == null) {
                break missingId;
            }

            id = R.id.tvSeatStatus;
            AppCompatTextView tvSeatStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSeatStatus == null) {
                break missingId;
            }

            // rootView is cast a second time here, so the first constructor argument and
            // coordinatorLayout are the same object.
            return new ActivityCcuRemoteControlBinding((CoordinatorLayout) rootView, bgCcuStatus,
                    ccuAppBar, ccuStatusMsg, ccuStatusTitle, ccuToolbar, ccuToolbarTitle,
                    coordinatorLayout, detailToolbarLayout, imgCcuStatus, imgFindScooterStatus,
                    imgHeadlightStatus, imgSeatStatus, layoutCcuStatus, llcStatusView,
                    tvFindScooterStatus, tvHeadlightStatus, tvSeatStatus);
        }
        // Only the first missing view is reported, since lookups stop at the first null. Example:
        // if tvSeatStatus is absent, id equals R.id.tvSeatStatus, getResourceName yields a name of
        // the form com.solvino.sunray:id/tvSeatStatus, and the message reads Missing required view
        // with ID: com.solvino.sunray:id/tvSeatStatus.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
