/*
 * Feeds a RecyclerView grid from a list of SourceWrapper entries. Entries whose source class is
 * Creation get a cell with a circular preview, a name and an install toggle; every other entry
 * gets a hidden 1x1 placeholder. While attached to a RecyclerView, the adapter listens to the
 * dashboard, creation and group caches. It routes each resulting refresh through
 * postRunnableOnMainThread, so RecyclerView notifications always run on the main looper. Each view
 * holder gets the same weak listener reference, and clicks on a creation cell are forwarded
 * through it.
 */
package com.solvino.sunray.creations;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.GlideApp;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.creation.CreationType;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.utils.ScreenUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SourceWrapperGridAdapter extends RecyclerView.Adapter<SourceWrapperGridAdapter.SourceWrapperViewHolder>
    implements CreationCache.CreationCacheListener, GroupCache.GroupCacheListener, DashboardManager.DashboardListener {
  @Inject protected DashboardManager dashboardManager;
  @Inject protected CreationCache creationCache;
  @Inject protected GroupCache groupCache;
  @Inject protected MapManager mapManager;

  /**
   * Both flags are handed to every holder on bind; changing either one rebinds all rows.
   */
  protected boolean installable = true;
  protected boolean enabled = true;

  /**
   * The adapter owns this list; setSourceWrappers copies entries into it rather than keeping the
   * caller's list.
   */
  private List<SourceWrapper> sourceWrappers = new ArrayList<>();
  /**
   * Held weakly so the adapter does not keep the listener alive; the same reference object is
   * shared with every holder it creates.
   */
  private WeakReference<SourceWrapperViewListener> sourceWrapperViewListener;

  public SourceWrapperGridAdapter(SourceWrapperViewListener sourceWrapperViewListener) {
    super();

    this.sourceWrapperViewListener = new WeakReference<>(sourceWrapperViewListener);

    ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
  }

  public boolean isInstallable() {
    return installable;
  }

  public void setInstallable(boolean installable) {
    // Returning early on an unchanged value avoids a needless full rebind.
    if (this.installable == installable) return;
    this.installable = installable;
    postRunnableOnMainThread(this::notifyDataSetChanged);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    if (this.enabled == enabled) return;
    this.enabled = enabled;
    postRunnableOnMainThread(this::notifyDataSetChanged);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);

    // Registration is tied to attachment and undone in onDetachedFromRecyclerView, so the caches
    // stop calling back once the adapter leaves the list.
    dashboardManager.registerDashboardListener(this);
    creationCache.registerCreationCacheListener(this);
    groupCache.registerGroupCacheListener(this);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);

    dashboardManager.unregisterDashboardListener(this);
    creationCache.unregisterCreationCacheListener(this);
    groupCache.unregisterGroupCacheListener(this);
  }

  @Override
  public int getItemViewType(int position) {
    // Out-of-range positions yield null and fall into type 0, the same as entries that are not
    // creations.
    SourceWrapper sourceWrapper = getItem(position);
    if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class) {
      return 1;
    } else {
      return 0;
    }
  }

  @Override
  public SourceWrapperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 1) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_source_wrapper_grid_item_creation, parent, false);
      return new SourceWrapperCreationViewHolder(sourceWrapperViewListener, view, dashboardManager, creationCache, groupCache, mapManager);
    } else {
      // Non-creation entries are bound to a view that is gone, so they take up no space in the
      // grid.
      SourceWrapperAdapter.InvisibleView invisibleView = new SourceWrapperAdapter.InvisibleView(parent.getContext());
      return new SourceWrapperViewHolder(sourceWrapperViewListener, invisibleView, dashboardManager, creationCache, groupCache, mapManager);
    }
  }

  @Override
  public void onBindViewHolder(SourceWrapperViewHolder sourceWrapperViewHolder, int position) {
    // The item may be null; each holder type handles a null wrapper itself.
    sourceWrapperViewHolder.setSourceWrapper(getItem(position), installable, enabled);
  }

  @Override
  public int getItemCount() {
    return sourceWrappers.size();
  }

  @Override
  public void onDashboardModelChanged() {
    postRunnableOnMainThread(this::notifyDataSetChanged);
  }

  @Override
  public void onCreationChanged(Creation creation) {
    // Without an id there is nothing to match against, so the update is dropped.
    if (creation == null || creation.getCreationId() == null) {
      return;
    }

    // The scan runs on the main thread so its indices match what the RecyclerView sees. Every
    // entry with the same id is updated, so duplicates all refresh. setSource swaps in the fresh
    // object, so the next bind shows the new data.
    postRunnableOnMainThread(() -> {
      for (int i = 0; i < getItemCount(); i++) {
        SourceWrapper sourceWrapper = getItem(i);
        if (sourceWrapper != null &&
            sourceWrapper.getSourceClass() == Creation.class &&
            sourceWrapper.getSourceId() != null && sourceWrapper.getSourceId().equals(creation.getCreationId())) {
          sourceWrapper.setSource(creation);
          notifyItemChanged(i);
        }
      }
    });
  }

  /**
   * Install and uninstall callbacks are no-ops here; rows are redrawn only by the data-set and
   * per-item change callbacks.
   */
  @Override
  public void onCreationInstalled(String creationId, int type) {
  }

  @Override
  public void onCreationUninstalled(String creationId, int type) {
  }

  @Override
  public void onPresetsDataSetChanged() {
    postRunnableOnMainThread(this::notifyDataSetChanged);
  }

  @Override
  public void onMyDataSetChanged() {
    postRunnableOnMainThread(this::notifyDataSetChanged);
  }

  @Override
  public void onCollectedDataSetChanged() {
    postRunnableOnMainThread(this::notifyDataSetChanged);
  }

  @Override
  public void onGroupChanged(Group group) {
    if (group == null || group.getId() == null) {
      return;
    }

    // This mirrors onCreationChanged, but it matches entries whose source class is Group against
    // the group's id.
    postRunnableOnMainThread(() -> {
      for (int i = 0; i < getItemCount(); i++) {
        SourceWrapper sourceWrapper = getItem(i);
        if (sourceWrapper != null &&
            sourceWrapper.getSourceClass() == Group.class &&
            sourceWrapper.getSourceId() != null && sourceWrapper.getSourceId().equals(group.getId())) {
          sourceWrapper.setSource(group);
          notifyItemChanged(i);
        }
      }
    });
  }

  @Override
  public void onGroupInstalled(String groupId, long endTime) {
  }

  @Override
  public void onGroupUninstalled(String groupId) {
  }

  @Override
  public void onGalleryInstalled(int index, Uri uri) {
  }

  @Override
  public void onGalleryUninstalled(int index) {
  }

  /**
   * Bounds-checked lookup: for example, getItem(-1) or getItem(getItemCount()) returns null
   * instead of throwing.
   */
  public SourceWrapper getItem(int position) {
    if (position >= 0 && position < sourceWrappers.size()) {
      return sourceWrappers.get(position);
    } else {
      return null;
    }
  }

  /**
   * The list shrinks at once on the caller's thread. The removal notice runs immediately on the
   * main thread, or later through a Handler otherwise. An out-of-range position returns null and
   * leaves the list untouched.
   */
  public SourceWrapper removeItem(int position) {
    SourceWrapper sourceWrapper = null;
    if (position >= 0 && position < sourceWrappers.size()) {
      sourceWrapper = sourceWrappers.remove(position);
      postRunnableOnMainThread(() -> notifyItemRemoved(position));
    }
    return sourceWrapper;
  }

  public void notifyItemChanged(int position, SourceWrapper sourceWrapper) {
    if (position >= 0 && position < sourceWrappers.size()) {
      // The wrapper goes in as the payload. onBindViewHolder with payloads is not overridden, so
      // RecyclerView's default routes it to the full bind above.
      postRunnableOnMainThread(() -> super.notifyItemChanged(position, sourceWrapper));
    }
  }

  /**
   * Passing null clears the grid: the list is emptied and getItemCount becomes 0.
   */
  public void setSourceWrappers(List<SourceWrapper> sourceWrappers) {
    this.sourceWrappers.clear();
    if (sourceWrappers != null) {
      this.sourceWrappers.addAll(sourceWrappers);
    }
    postRunnableOnMainThread(this::notifyDataSetChanged);
  }

  /**
   * On the main looper the runnable runs synchronously. On any other thread, including one with no
   * Looper where myLooper() is null, it is posted to the main looper through a new Handler.
   */
  private void postRunnableOnMainThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      new Handler(Looper.getMainLooper()).post(runnable);
    }
  }

  /**
   * A 1x1 view set to GONE, used as a cell that occupies no visible space.
   */
  public static class InvisibleView extends View {
    public InvisibleView(Context context) {
      super(context);
      setLayoutParams(new ViewGroup.LayoutParams(1, 1));
      setVisibility(View.GONE);
    }
  }

  /**
   * The base holder only records the bound wrapper and flags; subclasses render them. The manager
   * references are passed in because holders are static and cannot reach the adapter's injected
   * fields.
   */
  public static class SourceWrapperViewHolder extends RecyclerView.ViewHolder {
    protected DashboardManager dashboardManager;
    protected CreationCache creationCache;
    protected GroupCache groupCache;
    protected MapManager mapManager;

    protected SourceWrapper sourceWrapper = null;
    protected boolean installable = false;
    protected boolean enable = false;
    protected WeakReference<SourceWrapperViewListener> sourceWrapperViewListener;

    public SourceWrapperViewHolder(
        WeakReference<SourceWrapperViewListener> sourceWrapperViewListener,
        View itemView,
        DashboardManager dashboardManager,
        CreationCache creationCache,
        GroupCache groupCache,
        MapManager mapManager) {
      super(itemView);

      this.sourceWrapperViewListener = sourceWrapperViewListener;
      this.dashboardManager = dashboardManager;
      this.creationCache = creationCache;
      this.groupCache = groupCache;
      this.mapManager = mapManager;
    }

    /**
     * Subclasses must call this first so sourceWrapper is current before onClick reads it.
     */
    public void setSourceWrapper(SourceWrapper sourceWrapper, boolean installable, boolean enable) {
      this.sourceWrapper = sourceWrapper;
      this.installable = installable;
      this.enable = enable;
      // subclass to handle
    }
  }

  public static class SourceWrapperCreationViewHolder extends SourceWrapperViewHolder implements View.OnClickListener {
    public final static String SURROGATE_CREATED_AT = "CREATED_AT";
    public final static String SURROGATE_IS_PINNED = "IS_PINNED";

    protected SimpleDraweeView sdvPreviewCircle;
    protected TextView tvName;
    protected ToggleButton tbInstall;

    /**
     * The pixel size of 100dp, computed once per holder and used as the square Glide override.
     */
    protected int imageSize;

    public SourceWrapperCreationViewHolder(
        WeakReference<SourceWrapperViewListener> sourceWrapperViewListener,
        View itemView,
        DashboardManager dashboardManager,
        CreationCache creationCache,
        GroupCache groupCache,
        MapManager mapManager) {
      super(sourceWrapperViewListener, itemView, dashboardManager, creationCache, groupCache, mapManager);

      // This must run before the click listener is set on tbInstall, which is null until the view
      // lookup finds it.
      setupView(itemView);

      imageSize = ScreenUtils.INSTANCE.dp2px(SunrayApplication.getAppContext(),100);

      itemView.setOnClickListener(this);
      tbInstall.setOnClickListener(this);
    }

    private void setupView(View view) {
      sdvPreviewCircle = view.findViewById(R.id.preview_circle);
      tvName = view.findViewById(R.id.name);
      tbInstall = view.findViewById(R.id.install);
    }

    @Override
    public void setSourceWrapper(SourceWrapper sourceWrapper, boolean installable, boolean enable) {
      super.setSourceWrapper(sourceWrapper, installable, enable);

      Uri fileUri = null;
      // 0 marks a local creation and 1 a remote one; the value later decides whether the preview
      // is shown.
      int fileType = 0;

      if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class && sourceWrapper.getSource() instanceof Creation) {
        Creation creation = (Creation) sourceWrapper.getSource();

        if (LocalCreationManager.isLocalCreation(creation)) {
          File file = LocalCreationManager.getLocalPreviewFile(creation.getCreationId());
          // If the local preview file is missing, fileUri stays null and the image is cleared
          // below.
          if (file != null && file.isFile() && file.exists()) {
            fileUri = new Uri.Builder().scheme("file").path(file.getAbsolutePath()).build();
          }
          fileType = 0;
        } else {
          if (creation.getPreviewImage() != null && creation.getPreviewImage().getUrl() != null) {
            Timber.tag("jordan").e("creationURL:" + creation.getPreviewImage().getUrl());
            fileUri = Uri.parse(creation.getPreviewImage().getUrl());
          }
          fileType = 1;
        }

        // Both branches set the image, so a recycled holder never keeps a previous cell's preview.
        if (fileUri != null) {
          GlideApp
              .with(itemView.getContext())
              .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
              .load(fileUri)
              .override(imageSize, imageSize) // resizing
              .into(sdvPreviewCircle);
        } else {
          sdvPreviewCircle.setImageURI((Uri) null);
        }

        // A local preview is loaded but hidden (fileType 0); a remote one is shown.
        sdvPreviewCircle.setVisibility(fileType == 0 ? View.GONE : View.VISIBLE);

        tvName.setText(creation.getDisplayName() != null ? creation.getDisplayName() : "");

        // Three toggle states: deprecated creations are hidden and disabled; installed ones are
        // checked and disabled; all others are unchecked and enabled. onClick acts only while the
        // toggle is enabled.
        if (CreationType.isDeprecatedCreation(creation)) {
          tbInstall.setVisibility(View.GONE);
          tbInstall.setEnabled(false);
        } else if (dashboardManager.isCreationInstalled(creation.getCreationId())) {
          tbInstall.setChecked(true);
          tbInstall.setVisibility(View.VISIBLE);
          tbInstall.setEnabled(false);
        } else {
          tbInstall.setChecked(false);
          tbInstall.setVisibility(View.VISIBLE);
          tbInstall.setEnabled(true);
        }
      } else {
        // The wrapper's source is not loaded yet, so a fetch is requested. When the cache reports
        // it, onCreationChanged stores the creation and rebinds this position.
        if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class && sourceWrapper.getSourceId() != null) {
          creationCache.fetchCreation(sourceWrapper.getSourceId());
        }
        sdvPreviewCircle.setImageURI((Uri) null);
        sdvPreviewCircle.setVisibility(View.VISIBLE);
        tvName.setText("");
      }
    }

    @Override
    public void onClick(View view) {
      // The listener may already have been garbage-collected; if so, the click is ignored.
      SourceWrapperViewListener listener = sourceWrapperViewListener == null ? null : sourceWrapperViewListener.get();
      if (listener == null)
        return;
      // A tap on the cell or on the toggle both call onSourceWrapperInstallClick, and only while
      // the toggle is enabled.
      if (view == itemView) {
        if (tbInstall.isEnabled()) {
          listener.onSourceWrapperInstallClick(view, sourceWrapper);
        }
      } else if (view == tbInstall && tbInstall.isEnabled()) {
        listener.onSourceWrapperInstallClick(view, sourceWrapper);
      }
    }
  }

  /**
   * Of these callbacks, onSourceWrapperInstallClick is the only one invoked in this file.
   */
  public interface SourceWrapperViewListener {
    void onSourceWrapperClick(View view, SourceWrapper sourceWrapper);
    void onSourceWrapperInstallClick(View view, SourceWrapper sourceWrapper);
    void onSourceWrapperMoreClick(View view, int position, SourceWrapper sourceWrapper);
    void onSourceWrapperPreferenceClick(View view, SourceWrapper sourceWrapper);
  }
}
