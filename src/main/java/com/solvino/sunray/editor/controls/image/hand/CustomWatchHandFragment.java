/*
 * Hosts the watch-hand editor screen: a titled list of hand rows, plus the image pick and crop
 * flow for a tapped row. Tapping a row's image goes to the presenter, which calls back
 * openSelectImageView. The picker, preceded by a permission request if needed, yields a URI; the
 * presenter builds a crop intent, and openCropView starts it. onActivityResult hands the cropped
 * result back to the presenter, which finishes by calling refreshWatchList. Pressing a row's
 * handle starts an ItemTouchHelper drag, and the new order reaches the presenter through
 * onRearranged. setUpWatchHandList must run before prepareWatchHandList, because the presenter's
 * rows go into the adapter that method creates.
 */
package com.solvino.sunray.editor.controls.image.hand;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.landings.ImageSelectionDialogFragment;
import com.solvino.sunray.utils.PermissionUtil;
import com.solvino.sunray.utils.ScreenUtils;
import com.solvino.sunray.widgets.SpacingItemDecoration;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class CustomWatchHandFragment
    extends ControlFragment<CustomWatchHandView, CustomWatchHandPresenter>
    implements CustomWatchHandView, CustomWatchHandAdapter.OnViewTouchListener,
    CustomWatchHandAdapter.OnItemRearrangeListener {
  /**
   * Tags the crop activity so onActivityResult can tell its result apart from other results.
   */
  private static final int REQUEST_CODE_CROP_IMAGE = 1000;

  /**
   * Bound in onViewCreated. onActivityCreated uses it afterwards.
   */
  TextView title;

  RecyclerView watchHandList;

  private CustomWatchHandAdapter customWatchHandAdapter;

  /**
   * Kept so onPressingDraggableIndicator can start a drag by hand, because the callback disables
   * long-press dragging.
   */
  private ItemTouchHelper itemTouchHelper;

  @Override public CustomWatchHandPresenter createPresenter() {
    final CustomWatchHandPresenter presenter = new CustomWatchHandPresenter(requireContext());
    bindPresenter(presenter);
    return presenter;
  }

  @Override public int getLayout() {
    return R.layout.layout_custom_watch_hand;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    title = view.findViewById(R.id.title);
    watchHandList = view.findViewById(R.id.watch_hand_list);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The title is the watch_hands string, a space, then the expert-mode suffix.
    title.setText(String.format("%s %s", getString(R.string.watch_hands),
        getString(R.string.expert_mode_title_suffix)));

    // construct rv
    setUpWatchHandList();
    // Runs after the adapter exists, so the rows the presenter sends through
    // updateWatchHandListByItems have somewhere to go.
    presenter.prepareWatchHandList();
  }

  private void setUpWatchHandList() {
    watchHandList.setLayoutManager(new LinearLayoutManager(getContext()));
    customWatchHandAdapter = new CustomWatchHandAdapter();
    customWatchHandAdapter.setOnViewClickListener(this);
    customWatchHandAdapter.setOnItemRearrangeListener(this);
    watchHandList.setAdapter(customWatchHandAdapter);
    // Spacing of 16 dp, converted to pixels for the current screen.
    watchHandList.addItemDecoration(
        new SpacingItemDecoration(ScreenUtils.INSTANCE.dp2px(getContext(), 16), 0));

    // The callback reports each move and the final drop back to this adapter.
    ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(customWatchHandAdapter);
    itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(watchHandList);
  }

  @Override public void openSelectImageView() {
    // Without album permission, the request is made instead. onRequestPermissionsResult calls this
    // method again once the permission is granted.
    if (PermissionUtil.hasAlbumPermissions(requireActivity())) {
      final ImageSelectionDialogFragment selectionDialogFragment =
          new ImageSelectionDialogFragment();
      // A picked image and a captured image both take the same crop path.
      selectionDialogFragment.setOnImageSelectedListener(
          new ImageSelectionDialogFragment.OnImageSelectedListener() {
            @Override public void onImagePicked(final Uri fileUri) {
              presenter.prepareToOpenCropImage(fileUri);
            }

            @Override public void onImageCaptured(final Uri imageUri) {
              presenter.prepareToOpenCropImage(imageUri);
            }
          });

      // requireNonNull throws if the fragment is not attached to a manager.
      // commitAllowingStateLoss lets the dialog be added even after state has been saved.
      Objects.requireNonNull(getFragmentManager())
          .beginTransaction()
          .add(selectionDialogFragment, "ImageSelectionDialogFragment")
          .commitAllowingStateLoss();
    } else {
      PermissionUtil.requestAlbumPermissions(this);
    }
  }

  @Override public void refreshWatchList() {
    // Redraws every row and then pushes the current order. A hand whose row just received an image
    // URL now appears in fetchWatchHandsOrder, so it joins the widget's order.
    watchHandList.getAdapter().notifyDataSetChanged();
    presenter.updateWatchHandOrders(
        customWatchHandAdapter.fetchWatchHandsOrder());
  }

  @Override public void updateWatchHandListByItems(final List<CustomWatchHandItem> items) {
    customWatchHandAdapter.updateByItems(items);
  }

  @Override public void openCropView(final Intent intent) {
    // The result comes back in onActivityResult under REQUEST_CODE_CROP_IMAGE.
    startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
  }

  @Override public void onImageClick(final CustomWatchHandItem item) {
    presenter.prepareToOpenImageSelector(item);
  }

  @Override public void onPressingDraggableIndicator(final RecyclerView.ViewHolder viewHolder) {
    // Starts a drag on the touched row. The drop is then reported through onRearranged.
    itemTouchHelper.startDrag(viewHolder);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A null intent is only logged and dropped, whatever the request code.
    if (data == null) {
      Timber.d("data is null. request code:%s", requestCode);
      return;
    }

    // A cancelled crop or a result from another request is ignored. currentCustomWatchHandItem in
    // the presenter then stays unchanged.
    if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == Activity.RESULT_OK) {
      presenter.handleCroppedImage(data);
    }
  }

  @Override public void onRearranged(final List<String> orders) {
    presenter.updateWatchHandOrders(orders);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == PermissionUtil.PERMISSION_ALBUM) {

      // Only the album request is handled. If granted, the picker opens again; if denied, a short
      // toast asks for the permission.
      if (PermissionUtil.isPermissionsGranted(grantResults)) openSelectImageView();
      else
        Toast.makeText(getActivity(),
            getString(R.string.string_please_grant_album_permission),
            Toast.LENGTH_SHORT).show();
    }
  }
}
