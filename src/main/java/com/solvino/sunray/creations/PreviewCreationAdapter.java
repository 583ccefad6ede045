/*
 * Binds a list of source wrappers to a RecyclerView as preview images, each loaded through Fresco
 * from a creation's thumbnail URL. The adapter holds the list and the click listener. Each
 * ItemHolder asks its parent adapter for the listener at click time, so a listener set after
 * binding still receives clicks. Items that aren't creations, or that have no thumbnail, get a
 * controller with a null URI.
 */
package com.solvino.sunray.creations;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelnetro.firefile.FireFile;
import com.solvino.sunray.R;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PreviewCreationAdapter extends RecyclerView.Adapter<PreviewCreationAdapter.ItemHolder> {

  private LayoutInflater mLayoutInflater;
  private PreviewCreationAdapter.OnItemClickListener mOnItemClickListener;

  /**
   * Starts empty and can be replaced by any list through setCreationList, including null.
   */
  private List<SourceWrapper> listCreations;
  PreviewCreationAdapter(Context context){
    mLayoutInflater = LayoutInflater.from(context);
    listCreations = new ArrayList<>();
  }

  @Override
  public PreviewCreationAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = mLayoutInflater.inflate(R.layout.layout_image_item, parent, false);
    return new PreviewCreationAdapter.ItemHolder(v, this);
  }

  @Override
  public void onBindViewHolder(PreviewCreationAdapter.ItemHolder holder, int position) {
    SourceWrapper sourceWrapper = null;
    int size = listCreations.size();

    // With this bounds check, a position beyond the list binds as an empty image instead of
    // throwing.
    if (position < size) {
      sourceWrapper = listCreations.get(position);
    }

    // Both the declared source class and the actual object must be Creation before the cast; a
    // wrapper that fails either check is shown with no image.
    if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class
      && sourceWrapper.getSource() instanceof Creation) {
      Creation creation = (Creation) sourceWrapper.getSource();

      FireFile fireFile = creation.getPreviewThumbnail();
      // A missing thumbnail yields a null Uri instead of a parse call on a missing URL.
      Uri uri = (fireFile != null) ? Uri.parse(fireFile.getUrl()) : null;
      holder.setImageUri(uri);
    } else {
      holder.setImageUri(null);
    }
  }

  @Override
  public int getItemCount() {
    // A null list, possible after setCreationList(null), counts as zero items, so onBindViewHolder
    // is never reached with a null list.
    return (listCreations == null) ? 0 : listCreations.size();
  }

  /**
   * Stores the caller's list reference as given; the item count and binding read from it from then
   * on.
   */
  public void setCreationList(List<SourceWrapper> creations){
    this.listCreations = creations;
  }

  public void setOnItemClickListener(PreviewCreationAdapter.OnItemClickListener listener) {
    mOnItemClickListener = listener;
  }

  public PreviewCreationAdapter.OnItemClickListener getOnItemClickListener() {
    return mOnItemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(PreviewCreationAdapter.ItemHolder holder, int position);
  }

  public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private SimpleDraweeView mPreviewImage;
    private PreviewCreationAdapter mParent;
    ItemHolder(View itemView, PreviewCreationAdapter parent){
      super(itemView);
      itemView.setOnClickListener(this);
      mParent = parent;
      mPreviewImage = itemView.findViewById(R.id.image_item);
    }

    public void setImageUri(Uri uri) {
      mPreviewImage.setController(getDraweeController(uri));
    }

    @Override
    public void onClick(View view) {
      PreviewCreationAdapter.OnItemClickListener listener = mParent.getOnItemClickListener();
      if (listener != null) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
        // updating, and the listener receives that value unchanged.
        listener.onItemClick(this, getAdapterPosition());
      }
    }

    /**
     * Builds a new controller on every bind. Tapping retries a failed load, the last image stays
     * visible when a load fails, and the listener only logs final-image and failure events.
     */
    private DraweeController getDraweeController(Uri uri){
      PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
      ControllerListener controllerListener = new BaseControllerListener<ImageInfo>(){
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim){
          Timber.d("Action on final image load");
        }
        @Override
        public void onFailure(String id, Throwable throwable){
          Timber.d("Action on failure");
        }
      };

      return builder
        .setTapToRetryEnabled(true)
        .setRetainImageOnFailure(true)
        .setUri(uri)
        .setControllerListener(controllerListener)
        .build();
    }
  }
}
