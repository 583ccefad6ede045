/*
 * Shows preset creations for the fragment's type codes, using the grid and presenter lifecycle of
 * the base fragment. The presenter reads presets from the creation cache and reloads only when the
 * cache reports a preset change.
 */
package com.solvino.sunray.creations;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PresetsCreationsFragment extends SourceWrapperFragment {
  @Override
  public SourceWrapperPresenter createPresenter() {
    return new PresetsCreationsPresenter(requireContext(), types);
  }
  public static class PresetsCreationsPresenter extends SourceWrapperPresenter
      implements CreationCache.CreationCacheListener {
    private List<Integer> types;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that detachView removes exactly the registration it posted and leaves other messages
     * on the handler alone.
     */
    private Runnable registerRunnable;

    public PresetsCreationsPresenter(Context context, List<Integer> types) {
      super(context);

      // A null types argument leaves an empty selection, which is then passed to getPresets.
      this.types = new ArrayList<>();

      if (types != null) {
        Timber.e("types:"+types);
        this.types.addAll(types);
      }
    }

    @Override
    public void attachView(SourceWrapperView view) {
      super.attachView(view);
      registerRunnable = () -> creationCache.registerCreationCacheListener(this);
      handler
          .post(registerRunnable);
    }

    @Override
    public void detachView(boolean retainInstance) {
      super.detachView(retainInstance);
      handler.removeCallbacks(registerRunnable);
      // Removing the queued runnable before unregistering stops a late registration from
      // resubscribing a detached presenter.
      creationCache.unregisterCreationCacheListener(this);
    }

    @Override
    public List<SourceWrapper> getSourceWrappers() {
      Timber.e("");
      return creationCache.getPresets(types);
    }

    @Override
    public void onCollectedDataSetChanged() {
    }

    @Override
    public void onMyDataSetChanged() {
    }

    @Override
    public void onPresetsDataSetChanged() {
      // This is the only cache callback that reloads the grid.
      refresh();
    }

    @Override
    public void onCreationChanged(Creation creation) {

    }
  }
}
