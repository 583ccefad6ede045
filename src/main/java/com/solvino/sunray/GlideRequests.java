/*
 * RequestManager subclass that hands out every request as a GlideRequest and keeps its stored
 * default options as a GlideOptions. as() is the single place where request objects are created.
 * asBitmap, asDrawable, load and the other overrides call the parent and cast the result, so those
 * casts rely on the parent building its requests through as(). setRequestOptions wraps any plain
 * RequestOptions, so stored defaults always have the GlideOptions type. The two default-option
 * methods are synchronized like their parent versions.
 */
package com.solvino.sunray;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A {@link com.bumptech.glide.RequestManager} whose methods return {@link GlideRequest} instances
 * and whose request options are always {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {

  public GlideRequests(@NonNull Glide glide,
                       @NonNull Lifecycle lifecycle,
                       @NonNull RequestManagerTreeNode treeNode,
                       @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @CheckResult
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Every new request starts here with this manager and its Glide instance; returning a
    // GlideRequest is what lets the casts below succeed.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // Options that are already a GlideOptions are stored without copying.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      // Other options are copied onto a fresh GlideOptions, so code reading the stored defaults
      // can always treat them as GlideOptions.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  @SuppressWarnings("checkstyle:RedundantModifier")
  @NonNull
  @CheckResult
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions value) {
    // Merges value into the current defaults; setDefaultRequestOptions below replaces them
    // instead.
    return (GlideRequests) super.applyDefaultRequestOptions(value);
  }

  @SuppressWarnings("checkstyle:RedundantModifier")
  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions value) {
    // Replaces the current defaults outright rather than merging value into them.
    return (GlideRequests) super.setDefaultRequestOptions(value);
  }

  @SuppressWarnings("checkstyle:RedundantModifier")
  @NonNull
  @Override
  public  GlideRequests addDefaultRequestListener(@NonNull RequestListener<Object> requestListener) {
    // The listener is added to those of every request this manager starts; unlike the two methods
    // above, this override is not synchronized.
    return (GlideRequests) super.addDefaultRequestListener(requestListener);
  }

  /**
   * @see RequestManager#asBitmap()
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    // Decodes to a Bitmap, so an animated GIF yields only its first frame.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  /**
   * @see RequestManager#asGif()
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<GifDrawable> asGif() {
    // The load fails when the source is not a GIF.
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  /**
   * @see RequestManager#asDrawable()
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * @see RequestManager#load(Bitmap)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  /**
   * @see RequestManager#load(Drawable)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  /**
   * @see RequestManager#load(String)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable String string) {
    // Works like asDrawable().load(string), which is why the result is typed Drawable for every
    // model type.
    return (GlideRequest<Drawable>) super.load(string);
  }

  /**
   * @see RequestManager#load(Uri)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  /**
   * @see RequestManager#load(File)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  /**
   * @see RequestManager#load(Integer)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  /**
   * @see RequestManager#load(URL)
   */
  @SuppressWarnings("deprecation")
  @Deprecated
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  /**
   * @see RequestManager#load(byte[])
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * @see RequestManager#load(Object)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * @see RequestManager#downloadOnly()
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> downloadOnly() {
    // Returns a File request with no model set yet; download(model) below sets the model in the
    // same step.
    return (GlideRequest<File>) super.downloadOnly();
  }

  /**
   * @see RequestManager#download(Object)
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
    // Combines downloadOnly() with load(model), so the File request is ready to start.
    return (GlideRequest<File>) super.download(model);
  }

  /**
   * @see RequestManager#asFile()
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }
}
