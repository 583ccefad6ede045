/*
 * Shows the user's own creations for a set of type codes in the shared grid, with a create button
 * and an empty-state layout. The fragment builds a MyCreationsPresenter from the inherited types
 * list. The presenter reads matching items from the creation cache and reloads when the cache
 * reports a change to the user's own data. Tapping create goes through the presenter, which checks
 * connectivity and storage permission before starting the navigation screen.
 */
package com.solvino.sunray.creations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.navigation.ui.NavigationActivity;
import com.solvino.sunray.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCreationsFragment extends SourceWrapperFragment
  implements View.OnClickListener {
  protected RelativeLayout rlContainerActions;
  protected LinearLayoutCompat llcEmptyView;
  protected ConstraintLayout constraintLayoutEmptyView;
  protected TextView emptyViewTv;
  protected Button bCreate;
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // setupView has to run first, because the listener and empty-view calls below dereference the
    // views it looks up.
    setupView(view);
    bCreate.setOnClickListener(this);
    initEmptyView();
    // Actions are shown only when types is non-empty, every type is in
    // DashboardManager.TYPES_CREATION, and every type equals 1. An empty list hides them.
    if(!types.isEmpty()
      && DashboardManager.TYPES_CREATION.containsAll(types)
      && Arrays.asList(new Integer[]{1}).containsAll(types)){
      rlContainerActions.setVisibility(View.VISIBLE);
    } else {
      rlContainerActions.setVisibility(View.GONE);
    }
  }

  private void setupView(View view) {
    rlContainerActions = view.findViewById(R.id.container_actions);
    bCreate = view.findViewById(R.id.action_create);
    constraintLayoutEmptyView = view.findViewById(R.id.constraintlayout_empty_view);
    emptyViewTv = view.findViewById(R.id.emptyViewTv);
    llcEmptyView = view.findViewById(R.id.llcEmptyView);

  }

  @Override
  public SourceWrapperPresenter createPresenter() {
    // The base onCreate has already filled types; the presenter copies it, so later changes to the
    // fragment's list don't reach the presenter.
    return new MyCreationsPresenter(requireContext(), types);
  }

  @Override
  public void onClick(View view) {
    // Only the create button is handled; a presenter of another type is ignored instead of causing
    // a ClassCastException.
    if (view == bCreate) {
      SourceWrapperPresenter presenter = getPresenter();
      if (presenter instanceof MyCreationsPresenter) {
        ((MyCreationsPresenter) presenter).onCreateClick();
      }
    }
  }


  /**
   * Starts with the constraint-layout empty view shown and the text and linear-layout variants
   * hidden; subclasses may override this arrangement.
   */
  protected void initEmptyView() {
    emptyViewTv.setVisibility(View.GONE);
    constraintLayoutEmptyView.setVisibility(View.VISIBLE);
    llcEmptyView.setVisibility(View.GONE);
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_my_creations;
  }

  public static class MyCreationsPresenter extends SourceWrapperPresenter
      implements CreationCache.CreationCacheListener {
    private List<Integer> types;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    MyCreationsPresenter(Context context, List<Integer> types) {
      super(context);

      // A null argument becomes an empty list, which hides the actions and makes onCreateClick do
      // nothing beyond its network check.
      this.types = new ArrayList<>();

      if (types != null) {
        this.types.addAll(types);
      }
    }

    @Override
    public void attachView(SourceWrapperView view) {
      super.attachView(view);
      // Registration is posted, so cache callbacks begin on a later main-thread pass rather than
      // during attachView itself.
      Runnable runnable = () -> creationCache.registerCreationCacheListener(this);
      mainHandler
          .post(runnable);
    }

    @Override
    public void detachView(boolean retainInstance) {
      super.detachView(retainInstance);
      // Clearing every pending message first means a registration still queued from attachView
      // can't run after the unregister call below.
      mainHandler.removeCallbacksAndMessages(null);
      creationCache.unregisterCreationCacheListener(this);
    }

    @Override
    public List<SourceWrapper> getSourceWrappers() {
      return creationCache.getMy(types);
    }

    @Override
    public void onCollectedDataSetChanged() {
    }

    @Override
    public void onMyDataSetChanged() {
      // Only changes to the user's own creations trigger a reload; the other cache callbacks are
      // ignored.
      refresh();
    }

    @Override
    public void onPresetsDataSetChanged() {

    }

    @Override
    public void onCreationChanged(Creation creation) {

    }

    public void onCreateClick() {
      if(eventManager.isNetworkConnected()) {
        if(!types.isEmpty()
          && DashboardManager.TYPES_CREATION.containsAll(types)
          && Arrays.asList(new Integer[]{1}).containsAll(types)) {
          // This is the same type test the fragment uses for its action bar, so the navigation
          // screen opens only when that bar would be visible.
          Intent intent = NavigationActivity.buildIntent(SunrayApplication.getAppContext(), 3, SunrayApplication.getAppContext().getString(R.string.new_trip), null);
          // Android allows starting an activity from the application context only with
          // FLAG_ACTIVITY_NEW_TASK.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (PermissionUtil.hasExternalRWPermissions(getContext())) {
          SunrayApplication.getAppContext().startActivity(intent);
        } else {
          // When permission is missing it is requested, and the activity starts only if the
          // emitted result is true; a denial leaves the screen unchanged.
          PermissionUtil.requestExternalRWPermissions(getContext())
            .subscribe(result -> {
            if(result){
              SunrayApplication.getAppContext().startActivity(intent);
            }
            });
        }
        }
      } else {
        getView().showNoInternetConnectionDialog();
      }
    }

  }
}
