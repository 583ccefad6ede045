/*
 * Backs a RecyclerView list of SourceWrapper items, each wrapping either a Creation or a Group,
 * and draws each one as a card with a preview image, name, date, published marker and install
 * controls. The adapter picks one of three holders from the wrapped source's class, gives every
 * holder the same injected managers and the same weak listener reference, and passes its
 * installable and enabled flags on every bind. While attached to a RecyclerView it listens to the
 * dashboard, creation and group caches; change callbacks swap the fresh source into matching rows
 * and rebind them. When a row's source is not loaded yet, binding asks the matching cache to fetch
 * it, and the later change callback fills the row in. Every adapter notification goes through
 * postRunnableOnMainThread, so it runs on the main thread whichever thread calls in.
 */
package com.solvino.sunray.creations;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solvino.sunray.GlideApp;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.creation.CreationType;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.utils.ScreenUtils;
import com.solvino.sunray.utils.TimeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Acts as its own listener for three sources of change, so the rows stay in step with install
 * state and with freshly fetched creations and groups.
 */
public class SourceWrapperAdapter extends RecyclerView.Adapter<SourceWrapperAdapter.SourceWrapperViewHolder>
        implements CreationCache.CreationCacheListener, GroupCache.GroupCacheListener, DashboardManager.DashboardListener {

    /**
     * Injected fields are filled by the inject(this) call in the constructor and are handed
     * unchanged to every holder created later.
     */
    @Inject
    protected DashboardManager dashboardManager;
    @Inject
    protected CreationCache creationCache;
    @Inject
    protected GroupCache groupCache;
    @Inject
    protected MapManager mapManager;

    /**
     * When false, every creation and group row hides its actions container, whatever its install
     * state.
     */
    protected boolean installable = true;
    /**
     * When false, every row shows its mask view over the content.
     */
    protected boolean enabled = true;

    public boolean isInstallable() {
        return installable;
    }

    /**
     * A full rebind happens only when the value really changes; setting the same value does
     * nothing.
     */
    public void setInstallable(boolean installable) {
        if (this.installable != installable) {
            this.installable = installable;
            postRunnableOnMainThread(() -> {
                notifyDataSetChanged();
            });
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Same rule as setInstallable: only a real change triggers the rebind, which refreshes the
     * mask on every row.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            postRunnableOnMainThread(() -> {
                notifyDataSetChanged();
            });
        }
    }

    /**
     * The adapter owns this list; setSourceWrappers copies entries into it, so later edits to the
     * caller's list are not seen until it is passed in again.
     */
    private List<SourceWrapper> sourceWrappers = new ArrayList<>();

    /**
     * A weak reference, so the adapter does not keep the listener alive; once it is collected,
     * click events from creation rows are dropped.
     */
    private WeakReference<SourceWrapperViewListener> sourceWrapperViewListener;

    public SourceWrapperAdapter(SourceWrapperViewListener sourceWrapperViewListener) {
        super();
        // One WeakReference instance is created here and shared by every holder. Injection comes
        // next and must finish before any manager field is used in attach or view-holder creation.
        this.sourceWrapperViewListener = new WeakReference<>(sourceWrapperViewListener);
        ((SunrayApplication)SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each registration here is paired with an unregister call in onDetachedFromRecyclerView,
        // so callbacks arrive only while the adapter is attached.
        dashboardManager.registerDashboardListener(this);
        creationCache.registerCreationCacheListener(this);
        groupCache.registerGroupCacheListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        dashboardManager.unregisterDashboardListener(this);
        creationCache.unregisterCreationCacheListener(this);
        groupCache.unregisterGroupCacheListener(this);
    }

    /**
     * Type 1 means a Creation source, 2 a Group source, and 0 covers an out-of-range position, a
     * null wrapper or any other source class; onCreateViewHolder relies on exactly these three
     * codes.
     */
    @Override
    public int getItemViewType(int position) {
        SourceWrapper sourceWrapper = getItem(position);
        if (sourceWrapper != null) {
            if (sourceWrapper.getSourceClass() == Creation.class) {
                return 1;
            } else if (sourceWrapper.getSourceClass() == Group.class) {
                return 2;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public SourceWrapperViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 1 inflates the creation card and wires it to the creation holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_source_wrapper_item_creation,
                    viewGroup, false);
            return new SourceWrapperCreationViewHolder(sourceWrapperViewListener, view,
                    dashboardManager, creationCache, groupCache, mapManager);
        } else if (viewType == 2) {
            // Type 2 inflates the group card for the group holder.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_source_wrapper_item_group,
                    viewGroup, false);
            return new SourceWrapperGroupViewHolder(sourceWrapperViewListener, view,
                    dashboardManager, creationCache, groupCache, mapManager);
        } else {
            // Any other type gets the base holder on a 1x1 view that is GONE, so unknown entries
            // take up no space and binding them only stores the wrapper and flags.
            return new SourceWrapperViewHolder(sourceWrapperViewListener,
                    new InvisibleView(viewGroup.getContext()), dashboardManager, creationCache,
                    groupCache, mapManager);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SourceWrapperViewHolder viewHolder, int position) {
        // getItem may return null here; each holder's setSourceWrapper handles a null wrapper.
        viewHolder.setSourceWrapper(getItem(position), installable, enabled);
    }

    @Override
    public int getItemCount() {
        return sourceWrappers.size();
    }

    /**
     * Install and uninstall callbacks are left empty; rows read install state from
     * dashboardManager each time they bind.
     */
    @Override
    public void onCreationInstalled(String creationId, int dashboardType) {

    }

    @Override
    public void onCreationUninstalled(String creationId, int dashboardType) {

    }

    @Override
    public void onGalleryInstalled(int dashboard, Uri uri) {

    }

    @Override
    public void onGalleryUninstalled(int dashboard) {

    }

    @Override
    public void onGroupInstalled(String groupId, long secondsToDeleteGroup) {

    }

    @Override
    public void onGroupUninstalled(String groupId) {

    }

    /**
     * A full rebind, since any row's installed marker or toggle may depend on the dashboard model.
     */
    @Override
    public void onDashboardModelChanged() {
        postRunnableOnMainThread(() -> {
            notifyDataSetChanged();
        });
    }

    @Override
    public void onCreationChanged(Creation creation) {
        // Events with no creation or no id are ignored, because rows are matched by id.
        if (creation != null && creation.getCreationId() != null) {
            postRunnableOnMainThread(() -> {
                // Every row is scanned, so the same creation appearing twice is updated in both
                // places. For example, if row 3 wraps source id "x" and creation "x" arrives, row
                // 3 gets the new source and notifyItemChanged(3) rebinds it; the loaded source
                // stops that row from fetching again.
                for (int i = 0; i < getItemCount(); i++) {
                    SourceWrapper sourceWrapper = getItem(i);
                    if (sourceWrapper != null
                            && sourceWrapper.getSourceClass() == Creation.class
                            && sourceWrapper.getSourceId() != null
                            && sourceWrapper.getSourceId().equals(creation.getCreationId())) {
                        sourceWrapper.setSource(creation);
                        notifyItemChanged(i);
                    }
                }
            });
        }
    }

    /**
     * The preset, my and collected data-set callbacks all rebind the whole list, since any row may
     * show an entry from those sets.
     */
    @Override
    public void onPresetsDataSetChanged() {
        postRunnableOnMainThread(() -> {
            notifyDataSetChanged();
        });
    }

    @Override
    public void onMyDataSetChanged() {
        postRunnableOnMainThread(() -> {
            notifyDataSetChanged();
        });
    }

    @Override
    public void onCollectedDataSetChanged() {
        postRunnableOnMainThread(() -> {
            notifyDataSetChanged();
        });
    }

    @Override
    public void onGroupChanged(Group group) {
        // Group counterpart of onCreationChanged: null groups or ids are ignored, and every row
        // wrapping a Group with the same id gets the new source and is rebound.
        if (group != null && group.getId() != null) {
            postRunnableOnMainThread(() -> {
                for (int i = 0; i < getItemCount(); i++) {
                    SourceWrapper sourceWrapper = getItem(i);
                    if (sourceWrapper != null
                            && sourceWrapper.getSourceClass() == Group.class
                            && sourceWrapper.getSourceId() != null
                            && sourceWrapper.getSourceId().equals(group.getId())) {
                        sourceWrapper.setSource(group);
                        notifyItemChanged(i);
                    }
                }
            });
        }
    }

    /**
     * Base holder: keeps the wrapper and flags from the last bind so click handlers act on the
     * current row; used on its own for view type 0.
     */
    public static class SourceWrapperViewHolder extends RecyclerView.ViewHolder {
        protected SourceWrapper sourceWrapper = null;
        protected boolean installable = false;
        protected boolean enable = false;
        /**
         * The weak listener reference shared by the adapter and all its holders.
         */
        protected WeakReference<SourceWrapperViewListener> sourceWrapperViewListener;
        protected DashboardManager dashboardManager;
        protected CreationCache creationCache;
        protected GroupCache groupCache;
        protected MapManager mapManager;

        public SourceWrapperViewHolder(WeakReference<SourceWrapperViewListener> sourceWrapperViewListener,
                                       View itemView, DashboardManager dashboardManager, CreationCache creationCache,
                                       GroupCache groupCache, MapManager mapManager) {
            super(itemView);
            this.sourceWrapperViewListener = sourceWrapperViewListener;
            this.dashboardManager = dashboardManager;
            this.creationCache = creationCache;
            this.groupCache = groupCache;
            this.mapManager = mapManager;
        }

        /**
         * Subclasses call this first, so sourceWrapper and the flags are current before the views
         * are filled.
         */
        public void setSourceWrapper(SourceWrapper sourceWrapper, boolean installable, boolean enable) {
            this.sourceWrapper = sourceWrapper;
            this.installable = installable;
            this.enable = enable;
        }
    }

    /**
     * Holder for Creation rows: a circle or square preview loaded through Glide, text fields, pin
     * and more icons, and an install toggle inside a clickable container.
     */
    public static class SourceWrapperCreationViewHolder extends SourceWrapperViewHolder
            implements View.OnClickListener {
        /**
         * Surrogate values stored on the wrapper take precedence over the creation's own data:
         * CREATED_AT is read as a Long date and IS_PINNED as a Boolean.
         */
        public static final String SURROGATE_CREATED_AT = "CREATED_AT";
        public static final String SURROGATE_IS_PINNED = "IS_PINNED";

        protected SimpleDraweeView sdvPreviewCircleBorder;
        protected SimpleDraweeView sdvPreviewCircle;
        protected SimpleDraweeView sdvPreviewSquare;
        protected ImageView ivInstalled;
        protected TextView tvName;
        protected TextView tvDate;
        protected TextView tvPublished;
        protected ImageView ivMore;
        protected ImageView ivPin;
        protected LinearLayout llActions;
        protected RelativeLayout rlInstallContainer;
        protected ToggleButton tbInstall;
        protected View vMask;

        /**
         * Edge length in pixels of 100dp, used to size the requested preview image.
         */
        protected int imageSize;

        public SourceWrapperCreationViewHolder(WeakReference<SourceWrapperViewListener> sourceWrapperViewListener,
                                               View itemView, DashboardManager dashboardManager, CreationCache creationCache,
                                               GroupCache groupCache, MapManager mapManager) {
            super(sourceWrapperViewListener, itemView, dashboardManager, creationCache, groupCache, mapManager);
            // setupView must run before the listeners are set, because the container and more icon
            // are null until it finds them.
            setupView(itemView);

            imageSize = ScreenUtils.INSTANCE.dp2px(SunrayApplication.getAppContext(), 100.0F);

            itemView.setOnClickListener(this);
            rlInstallContainer.setOnClickListener(this);
            ivMore.setOnClickListener(this);
        }

        private void setupView(View itemView) {
            sdvPreviewCircleBorder = itemView.findViewById(R.id.preview_circle_border);
            sdvPreviewCircle = itemView.findViewById(R.id.preview_circle);
            sdvPreviewSquare = itemView.findViewById(R.id.preview_square);
            ivInstalled = itemView.findViewById(R.id.installed);
            tvName = itemView.findViewById(R.id.name);
            tvDate = itemView.findViewById(R.id.date);
            tvPublished = itemView.findViewById(R.id.published);
            ivMore = itemView.findViewById(R.id.imgMore);
            ivPin = itemView.findViewById(R.id.imgPin);
            llActions = itemView.findViewById(R.id.actions);
            rlInstallContainer = itemView.findViewById(R.id.install_container);
            tbInstall = itemView.findViewById(R.id.install);
            vMask = itemView.findViewById(R.id.mask);
        }

        @Override
        public void setSourceWrapper(SourceWrapper sourceWrapper, boolean installable, boolean enable) {
            super.setSourceWrapper(sourceWrapper, installable, enable);
            // The loaded branch runs only when the wrapper claims Creation and its source really
            // is a Creation; anything else shows a blank placeholder.
            if (sourceWrapper != null
                    && sourceWrapper.getSourceClass() == Creation.class
                    && sourceWrapper.getSource() instanceof Creation) {
                Creation creation = (Creation) sourceWrapper.getSource();
                Uri previewUri = null;
                boolean isCircleStyle = true;
                // local
                if (LocalCreationManager.isLocalCreation(creation)) {
                    // Local creations use the square preview, built from a file the local manager
                    // keeps per creation id.
                    isCircleStyle = false;
                    File previewFile = LocalCreationManager.getLocalPreviewFile(creation.getCreationId());
                    // Only an existing regular file yields a file-scheme Uri; otherwise the
                    // preview is left empty.
                    if  (previewFile != null
                            && previewFile.isFile()
                            && previewFile.exists()) {
                        previewUri = new Uri.Builder()
                                .scheme(ContentResolver.SCHEME_FILE)
                                .path(previewFile.getAbsolutePath())
                                .build();
                    }
                } else {
                    // Remote creations keep the circle style and use their preview image URL, when
                    // both the image and its URL are present.
                    if (creation.getPreviewImage() != null
                            && creation.getPreviewImage().getUrl() != null) {
                        previewUri = Uri.parse(creation.getPreviewImage().getUrl());
                    }
                }
                // Glide loads into the view that matches the style, resized to imageSize square,
                // with a circle crop for the circle style; the other view is cleared so a recycled
                // row does not keep an old image.
                if (previewUri != null) {
                    (isCircleStyle ?
                            GlideApp.with(itemView.getContext())
                                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform()) :
                            GlideApp.with(itemView.getContext())
                                    .applyDefaultRequestOptions(RequestOptions.noTransformation()))
                            .load(previewUri)
                            .override(imageSize, imageSize)
                            .into(isCircleStyle ? sdvPreviewCircle : sdvPreviewSquare);
                    (isCircleStyle ? sdvPreviewSquare : sdvPreviewCircle).setImageURI((Uri) null);
                } else {
                    sdvPreviewCircle.setImageURI((Uri) null);
                    sdvPreviewSquare.setImageURI((Uri) null);
                }
                // The border shows only with the circle style, and the two preview views are shown
                // one at a time.
                sdvPreviewCircleBorder.setVisibility(isCircleStyle ? View.VISIBLE : View.GONE);
                sdvPreviewCircle.setVisibility(isCircleStyle ? View.VISIBLE : View.GONE);
                sdvPreviewSquare.setVisibility(isCircleStyle ? View.GONE : View.VISIBLE);
                // A null display name becomes empty text, so recycled rows never keep an old name.
                tvName.setText(creation.getDisplayName() != null ?
                        creation.getDisplayName() : "");
                // presets show neither date nor published state
                if (CreationManager.isPresetCreation(creation)) {
                    tvDate.setVisibility(View.INVISIBLE);
                    tvPublished.setVisibility(View.INVISIBLE);
                } else {
                    // A CREATED_AT surrogate wins over the creation's own date; if it is not a
                    // Long the date is hidden rather than falling back. INVISIBLE keeps the row's
                    // layout unchanged.
                    if (sourceWrapper.hasSurrogate(SURROGATE_CREATED_AT)) {
                        Object createdAt = sourceWrapper.getSurrogate(SURROGATE_CREATED_AT);
                        if (createdAt instanceof Long) {
                            tvDate.setText(TimeUtils.convertServerTimetoLocal((Long)createdAt));
                            tvDate.setVisibility(View.VISIBLE);
                        } else {
                            tvDate.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tvDate.setText(TimeUtils.convertServerTimetoLocal(creation.fetchCreatedAt()));
                        tvDate.setVisibility(View.VISIBLE);
                    }
                    // Published marker follows the creation's isPublic field directly; there is no
                    // surrogate for creations.
                    tvPublished.setVisibility(creation.isPublic ? View.VISIBLE : View.INVISIBLE);
                }
                // Deprecated creations lose every control: the install toggle is also disabled, so
                // taps on its container are ignored by onClick.
                if (CreationType.isDeprecatedCreation(creation)) {
                    ivInstalled.setVisibility(View.GONE);
                    tbInstall.setVisibility(View.GONE);
                    tbInstall.setEnabled(false);
                    ivMore.setVisibility(View.GONE);
                    ivPin.setVisibility(View.GONE);
                } else {
                    // the "more" button is only shown for trip creations
                    boolean isTripCreation = creation.getCreationType() != null
                            && creation.getCreationType().equalsIgnoreCase("trip");
                    // The check ignores case, so "Trip" also matches; a null type hides the icon.
                    ivMore.setVisibility(isTripCreation ? View.VISIBLE : View.GONE);
                    // Without this surrogate, ivPin is hidden.
                    if (sourceWrapper.hasSurrogate(SURROGATE_IS_PINNED)) {
                        // Only a Boolean true shows the pin; any other value type hides it just as
                        // a missing surrogate does.
                        Object isPinned = sourceWrapper.getSurrogate(SURROGATE_IS_PINNED);
                        ivPin.setVisibility((isPinned instanceof Boolean
                                && ((Boolean)isPinned).booleanValue()) ? View.VISIBLE : View.GONE);
                    } else {
                        ivPin.setVisibility(View.GONE);
                    }
                    // An installed creation shows a checked, disabled toggle, so tapping the
                    // container does nothing; otherwise the toggle is unchecked and enabled and
                    // taps reach onSourceWrapperInstallClick.
                    if (dashboardManager.isCreationInstalled(creation.getCreationId())) {
                        ivInstalled.setVisibility(View.VISIBLE);
                        tbInstall.setChecked(true);
                        tbInstall.setVisibility(View.VISIBLE);
                        tbInstall.setEnabled(false);
                    } else {
                        ivInstalled.setVisibility(View.GONE);
                        tbInstall.setChecked(false);
                        tbInstall.setVisibility(View.VISIBLE);
                        tbInstall.setEnabled(true);
                    }
                }
                // With installable false, the actions are hidden no matter what the dashboard type
                // or map state is.
                if (installable) {

                    // Dashboard types other than 1 and 5 always show the actions; for those two
                    // types the map manager decides.
                    if (DashboardManager.dashboardTypeFromCreation(creation) != 1
                            && DashboardManager.dashboardTypeFromCreation(creation) != 5
                    ) {
                        llActions.setVisibility(View.VISIBLE);
                    } else {
                        // showInstallMap becomes true only when the map manager is initialized,
                        // not invalid, the user is registered and a licensed map is installed; the
                        // first failed check leaves it false and hides the actions.
                        boolean showInstallMap = false;
                        if (!mapManager.isInitialized()) {
                        } else {
                            if (mapManager.isInvalid()) {
                            } else {
                                if (!mapManager.isUserRegistered()) {
                                } else {
                                    if (!mapManager.hasLicensedAndInstalledMap()) {
                                    } else {
                                        showInstallMap = true;
                                    }
                                }
                            }
                        }
                        llActions.setVisibility(showInstallMap ? View.VISIBLE : View.GONE);
                    }
                } else {
                    llActions.setVisibility(View.GONE);
                }
            } else {
                // Placeholder branch: a Creation wrapper with an id but no loaded source triggers
                // a fetch, and onCreationChanged later rebinds the row; a null wrapper or missing
                // id just stays blank.
                if (sourceWrapper != null
                        && sourceWrapper.getSourceClass() == Creation.class
                        && sourceWrapper.getSourceId() != null) {
                    creationCache.fetchCreation(sourceWrapper.getSourceId());
                }
                // Clearing Glide cancels a pending load, so an image from the row's previous
                // binding cannot appear after it is blanked.
                GlideApp.with(itemView.getContext()).clear(sdvPreviewCircle);
                GlideApp.with(itemView.getContext()).clear(sdvPreviewSquare);
                sdvPreviewCircle.setImageURI((Uri) null);
                sdvPreviewSquare.setImageURI((Uri) null);
                // The placeholder always uses the circle style, matching remote creations.
                sdvPreviewCircleBorder.setVisibility(View.VISIBLE);
                sdvPreviewCircle.setVisibility(View.VISIBLE);
                sdvPreviewSquare.setVisibility(View.GONE);
                ivInstalled.setVisibility(View.GONE);
                tvName.setText("");
                tvDate.setVisibility(View.INVISIBLE);
                tvPublished.setVisibility(View.INVISIBLE);
                llActions.setVisibility(View.GONE);
            }
            // Runs for both branches, so the mask always follows the adapter's enabled flag.
            vMask.setVisibility(enable ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // The listener is resolved on every click; if it has been collected, the click is
            // dropped.
            SourceWrapperViewListener listener = sourceWrapperViewListener != null ?
                    sourceWrapperViewListener.get() : null;
            if (listener != null) {
                if (view == itemView) {
                    Timber.e("onSourceWrapperClick");
                    listener.onSourceWrapperClick(view,  sourceWrapper);
                } else if (view == rlInstallContainer) {
                    Timber.e("rlInstallContainer");
                    // Install taps are forwarded only while the toggle is enabled, which
                    // setSourceWrapper turns off for installed and deprecated creations.
                    if (tbInstall.isEnabled()) {
                        listener.onSourceWrapperInstallClick(view, sourceWrapper);
                    }
                } else if (view == ivMore){
                    Timber.e("ivMore");
                    // Unlike the other callbacks, this one also passes the holder's current
                    // adapter position.
                    listener.onSourceWrapperMoreClick(view, getAdapterPosition(), sourceWrapper);
                }
            }
        }
    }

    /**
     * Holder for Group rows: a single preview loaded through Fresco, text fields and an install
     * toggle; there is no pin or more icon.
     */
    public static class SourceWrapperGroupViewHolder extends SourceWrapperViewHolder
            implements View.OnClickListener {
        /**
         * CREATED_AT is read as a Long date and IS_PUBLIC as a Boolean; both override the group's
         * own values.
         */
        public static final String SURROGATE_CREATED_AT = "CREATED_AT";
        public static final String SURROGATE_IS_PUBLIC = "IS_PUBLIC";

        SimpleDraweeView sdvPreview;
        ImageView ivInstalled;
        TextView tvName;
        TextView tvDate;
        TextView tvPublished;
        LinearLayout llActions;
        RelativeLayout rlInstallContainer;
        ToggleButton tbInstall;
        View vMask;

        int imageSize;

        public SourceWrapperGroupViewHolder(WeakReference<SourceWrapperViewListener> sourceWrapperViewListener,
                                            View itemView, DashboardManager dashboardManager, CreationCache creationCache,
                                            GroupCache groupCache, MapManager mapManager) {
            super(sourceWrapperViewListener, itemView, dashboardManager, creationCache, groupCache, mapManager);
            // setupView must run first, because the install container is needed for the click
            // listener below.
            setupView(itemView);

            imageSize = ScreenUtils.INSTANCE.dp2px(SunrayApplication.getAppContext(), 100.0F);

            itemView.setOnClickListener(this);
            // Only the whole row and the install container are clickable for groups.
            rlInstallContainer.setOnClickListener(this);
        }

        private void setupView(View itemView) {
            sdvPreview = itemView.findViewById(R.id.preview);
            ivInstalled = itemView.findViewById(R.id.installed);
            tvName = itemView.findViewById(R.id.name);
            tvDate = itemView.findViewById(R.id.date);
            tvPublished = itemView.findViewById(R.id.published);
            llActions = itemView.findViewById(R.id.actions);
            rlInstallContainer = itemView.findViewById(R.id.install_container);
            tbInstall = itemView.findViewById(R.id.install);
            vMask = itemView.findViewById(R.id.mask);
        }

        @Override
        public void setSourceWrapper(SourceWrapper sourceWrapper, boolean installable, boolean enable) {
            super.setSourceWrapper(sourceWrapper, installable, enable);
            // As with creations, the loaded branch needs both the Group class marker and an actual
            // Group source.
            if (sourceWrapper != null
                    && sourceWrapper.getSourceClass() == Group.class
                    && sourceWrapper.getSource() instanceof Group) {
                Group group = (Group) sourceWrapper.getSource();
                Uri previewUri = null;
                // The preview comes from the group image file's URL when both are present.
                if (group.getGroupImageFile() != null
                        && group.getGroupImageFile().getUrl() != null) {
                    previewUri = Uri.parse(group.getGroupImageFile().getUrl());
                }
                if (previewUri != null) {
                    // The request asks the pipeline to resize to imageSize square, limiting the
                    // decoded size for the card.
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(previewUri)
                            .setResizeOptions(new ResizeOptions(imageSize, imageSize))
                            .build();
                    // Passing the old controller lets Fresco reuse it for this recycled view
                    // instead of building from nothing.
                    PipelineDraweeControllerBuilder controllerBuilder = Fresco
                            .newDraweeControllerBuilder()
                            .setOldController(sdvPreview.getController());
                    AbstractDraweeController controller = controllerBuilder
                            .setImageRequest(imageRequest)
                            .build();
                    sdvPreview.setController(controller);
                } else {
                    // No URL clears the preview, so a recycled row does not show another group's
                    // image.
                    sdvPreview.setImageURI((Uri) null);
                }
                tvName.setText(group.getDisplayName() != null ? group.getDisplayName() : "");
                // Same date rule as creation rows: a Long surrogate wins, a non-Long one hides the
                // date, and without it the group's own date is shown.
                if (sourceWrapper.hasSurrogate(SURROGATE_CREATED_AT)) {
                    Object createdAt = sourceWrapper.getSurrogate(SURROGATE_CREATED_AT);
                    if (createdAt instanceof Long) {
                        tvDate.setText(TimeUtils.convertServerTimetoLocal((Long)createdAt));
                        tvDate.setVisibility(View.VISIBLE);
                    } else {
                        tvDate.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvDate.setText(TimeUtils.convertServerTimetoLocal(group.fetchCreatedAt()));
                    tvDate.setVisibility(View.VISIBLE);
                }
                // IS_PUBLIC overrides group.isPublic(); a value that is not a Boolean hides the
                // marker.
                if (sourceWrapper.hasSurrogate(SURROGATE_IS_PUBLIC)) {
                    Object isPublic = sourceWrapper.getSurrogate(SURROGATE_IS_PUBLIC);
                    if (isPublic instanceof Boolean) {
                        tvPublished.setVisibility(
                                ((Boolean)isPublic).booleanValue() ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        tvPublished.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvPublished.setVisibility(group.isPublic() ? View.VISIBLE : View.INVISIBLE);
                }
                // A group counts as installed only when its non-null id equals the dashboard's
                // installed group, which disables the toggle as in creation rows.
                if (group.getId() != null
                        && group.getId().equals(dashboardManager.getInstalledGroup())) {
                    ivInstalled.setVisibility(View.VISIBLE);
                    tbInstall.setChecked(true);
                    tbInstall.setEnabled(false);
                } else {
                    ivInstalled.setVisibility(View.GONE);
                    tbInstall.setChecked(false);
                    tbInstall.setEnabled(true);
                }
                // Group actions depend only on the installable flag, with none of the map checks
                // creation rows use.
                llActions.setVisibility(installable ? View.VISIBLE : View.GONE);
            } else {
                // Placeholder branch: a Group wrapper with an id but no loaded source asks
                // groupCache to fetch it; onGroupChanged later rebinds the row.
                if (sourceWrapper != null
                        && sourceWrapper.getSourceClass() == Group.class
                        && sourceWrapper.getSourceId() != null) {
                    groupCache.fetchGroup(sourceWrapper.getSourceId());
                }
                sdvPreview.setImageURI((Uri) null);
                ivInstalled.setVisibility(View.GONE);
                tvName.setText("");
                tvDate.setVisibility(View.INVISIBLE);
                tvPublished.setVisibility(View.INVISIBLE);
                llActions.setVisibility(View.GONE);
            }
            // The mask follows the adapter's enabled flag in both branches.
            vMask.setVisibility(enable ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // Row taps go to onSourceWrapperClick; install taps go to onSourceWrapperInstallClick
            // only while the toggle is enabled, which setSourceWrapper turns off for the installed
            // group.
            if (sourceWrapperViewListener != null) {
                if (view == itemView) {
                    sourceWrapperViewListener.get().onSourceWrapperClick(view,  sourceWrapper);
                } else if (view == rlInstallContainer) {
                    if (tbInstall.isEnabled()) {
                        sourceWrapperViewListener.get().onSourceWrapperInstallClick(view, sourceWrapper);
                    }
                }
            }
        }
    }

    /**
     * The position is checked against the list size when called, not when the posted notification
     * runs; out-of-range positions are ignored.
     */
    public void notifyItemChanged(int position, SourceWrapper payload) {
        if (position >= 0 && position < sourceWrappers.size()) {
            postRunnableOnMainThread(() -> {
                super.notifyItemChanged(position, payload);
            });
        }
    }

    /**
     * Returns null instead of throwing for any out-of-range position, which lets getItemViewType
     * and the holders treat it as an empty row.
     */
    public SourceWrapper getItem(int position) {
        return position >= 0 && position < sourceWrappers.size() ? sourceWrappers.get(position) : null;
    }


    /**
     * The entry leaves the list at once on the caller's thread, and only the notification is
     * posted. For a list of 3, removeItem(3) returns null and notifies nothing.
     */
    public SourceWrapper removeItem(int position) {
        SourceWrapper removedItem = null;
        if (position >= 0 && position < sourceWrappers.size()) {
            removedItem = sourceWrappers.remove(position);
            postRunnableOnMainThread(() -> {
                notifyItemRemoved(position);
            });
        }
        return removedItem;
    }

    /**
     * The list is cleared first, so passing null empties the adapter.
     */
    public void setSourceWrappers(List<SourceWrapper> sourceWrappers) {
        this.sourceWrappers.clear();
        if (sourceWrappers != null) {
            this.sourceWrappers.addAll(sourceWrappers);
        }
        postRunnableOnMainThread(() -> {
           notifyDataSetChanged();
        });
    }

    /**
     * Callbacks the holders use to report taps; each passes the wrapper bound at tap time, which
     * may still be unloaded.
     */
    public interface SourceWrapperViewListener {
        void onSourceWrapperClick(View view, SourceWrapper sourceWrapper);
        void onSourceWrapperInstallClick(View view, SourceWrapper sourceWrapper);
        void onSourceWrapperPreferenceClick(View view, SourceWrapper sourceWrapper);
        void onSourceWrapperMoreClick(View view, int position, SourceWrapper sourceWrapper);
    }

    /**
     * On the main thread the notification runs inline, right after the data change; from any other
     * thread it is posted and runs later.
     */
    private void postRunnableOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Placeholder view for rows the adapter cannot show: a fixed 1x1 size and GONE visibility keep
     * it from taking up space.
     */
    public static class InvisibleView extends View {
        public InvisibleView(Context context) {
            super(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
            setLayoutParams(layoutParams);
            setVisibility(View.GONE);
        }
    }
}
