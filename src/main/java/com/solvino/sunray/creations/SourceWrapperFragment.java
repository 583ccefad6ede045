/*
 * Base fragment for grids of source wrappers. It reads a list of integer type codes from its
 * arguments, shows the presenter's items in a two-column grid and toggles an empty view.
 * Subclasses supply the presenter through createPresenter, and the two subclasses pass the types
 * list to it. Grid adapter events are forwarded to the presenter, which calls back into the
 * detail, group and duration-dialog methods here.
 */
package com.solvino.sunray.creations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.home.DetailActivity;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.settings.group.info.GroupInfoActivity;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class SourceWrapperFragment
  extends BaseMvpFragment<SourceWrapperView, SourceWrapperPresenter>
  implements SourceWrapperView, SourceWrapperGridAdapter.SourceWrapperViewListener {
  /**
   * Bundle key under which callers put an Integer ArrayList of type codes.
   */
  public static final String ARGUMENT_TYPES = "TYPES";

  protected SourceWrapperGridAdapter sourceWrapperAdapter;
  protected RecyclerView rvSourceWrappers;
  protected LinearLayout emptyView;
  protected List<Integer> types = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // Clearing first keeps a repeated onCreate from adding to an old selection. Duplicates are
    // then dropped while order is kept, so [1, 2, 1] becomes [1, 2]. Missing arguments or a
    // missing key leave the list empty.
    types.clear();
    ArrayList<Integer> list = null;
    if (arguments != null) {
      list = arguments.getIntegerArrayList(ARGUMENT_TYPES);
    }
    if (list != null) {
      for (Integer type : list) {
        if (!types.contains(type)) {
          types.add(type);
        }
      }
    }
  }
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupView(view);
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    rvSourceWrappers.setLayoutManager(layoutManager);
    // The adapter exists only from here on, so setSourceWrappers must not be called before
    // onViewCreated or it dereferences a null adapter.
    sourceWrapperAdapter = new SourceWrapperGridAdapter(this);
    rvSourceWrappers.setAdapter(sourceWrapperAdapter);
  }

  private void setupView(View view) {
    rvSourceWrappers = view.findViewById(R.id.source_wrappers);
    emptyView = view.findViewById(R.id.emptyView);

  }

  @Override
  public void setSourceWrappers(List<SourceWrapper> sourceWrappers) {
    sourceWrapperAdapter.setSourceWrappers(sourceWrappers);
    // The adapter receives the list even when it is null or empty, and the empty view is shown in
    // exactly those two cases.
    emptyView.setVisibility(sourceWrappers == null || sourceWrappers.isEmpty() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showCreationDetail(String creationId) {
    Intent intent = new Intent(getContext(), DetailActivity.class);
    // The id travels under the extra key creation_id, and the receiving activity must read the
    // same key.
    intent.putExtra("creation_id", creationId);
    startActivity(intent);
  }

  @Override
  public void showGroupDetail(String groupId) {
    Intent intent = new Intent(getContext(), GroupInfoActivity.class);
    intent.putExtra("group_id", groupId);
    startActivity(intent);
  }

  @Override
  public void showGroupDurationDialog(String groupId) {
    // The four hour values are passed in milliseconds, for example 6 h becomes 21,600,000 ms. The
    // callback turns the chosen relative duration into an absolute end time, so 1 h picked at time
    // T gives T + 3,600,000.
    DialogFactory.createDurationPickerDialog(getContext(),
      getString(R.string.title_share_your_location),
      getString(R.string.text_while_sharing_your_location),
      getString(R.string.start),
      TimeUnit.HOURS.toMillis(6),
      TimeUnit.HOURS.toMillis(23),
      TimeUnit.HOURS.toMillis(1),
      TimeUnit.HOURS.toMillis(1),
      duration -> getPresenter().onGroupDurationConfirmClick(groupId, System.currentTimeMillis() + duration)).show();
  }

  @Override
  public void onSourceWrapperClick(View view, SourceWrapper sourceWrapper) {
    getPresenter().onSourceWrapperClick(sourceWrapper);
  }

  @Override
  public void onSourceWrapperMoreClick(View view, int position, SourceWrapper sourceWrapper) {

  }

  @Override
  public void onSourceWrapperPreferenceClick(View view, SourceWrapper sourceWrapper) {
    getPresenter().onSourceWrapperPreferenceClick(sourceWrapper);
  }

  @Override
  public void onSourceWrapperInstallClick(View view, SourceWrapper sourceWrapper) {
    getPresenter().onSourceWrapperInstallClick(sourceWrapper);
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_source_wrapper;
  }
}
