/*
 * Glide request builder in which every option, load and listener method calls the same
 * RequestBuilder method and casts the result back to GlideRequest. A chain such as
 * load(uri).centerCrop().placeholder(id) therefore keeps this type to the end. The builder adds no
 * state of its own; all settings live in RequestBuilder. Each cast succeeds only while the parent
 * returns an object whose runtime class is GlideRequest, meaning this builder or a clone of it.
 * Any other builder type would raise ClassCastException at the cast. GlideRequests creates
 * instances through the four-argument constructor.
 */
package com.solvino.sunray;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * A {@link com.bumptech.glide.RequestBuilder} for {@link GlideOptions}.
 *
 * <p>This class exposes all the methods on GlideRequest and RequestBuilder for your application.
 *
 * @param <TranscodeType> The type of resource the load will retrieve.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
    implements Cloneable {
  /**
   * Copies the model and settings of another builder while switching the resource type it
   * produces; getDownloadOnlyRequest uses it to turn this request into a File request.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Starts a fresh builder bound to a Glide instance and request manager; GlideRequests.as calls
   * this for every new request.
   */
  GlideRequest(
      @NonNull Glide glide,
      @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * The parent calls this to build a File request for downloading that reuses this builder's model
   * and settings.
   */
  @NonNull
  @CheckResult
  @Override
  @SuppressWarnings("unchecked")
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // DOWNLOAD_ONLY_OPTIONS is layered over the copied settings; apply is overridden below, so the
    // result is already a GlideRequest.
    return new GlideRequest<File>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
  }

  /** @see RequestBuilder#sizeMultiplier(float) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // Glide scales the target size by this factor before loading, so 0.5 on a 400x300 target
    // decodes at 200x150; lint flags values outside 0 to 1.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /** @see RequestBuilder#useUnlimitedSourceGeneratorsPool(boolean) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  /** @see RequestBuilder#useAnimationPool(boolean) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  /** @see RequestBuilder#onlyRetrieveFromCache(boolean) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    // With true, the load fails instead of fetching from the source when no cache holds the
    // resource.
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  /** @see RequestOptions#diskCacheStrategy(DiskCacheStrategy) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // The strategy decides whether the source data, the decoded resource, both or neither go to
    // the disk cache.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  /** @see RequestOptions#priority(Priority) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /** @see RequestOptions#placeholder(Drawable) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  /** @see RequestOptions#placeholder(int) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    // The int overload takes a drawable resource id that is resolved when needed, while the
    // Drawable overload uses the given object as it is.
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  /** @see RequestOptions#fallback(Drawable) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  /** @see RequestOptions#fallback(int) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
    // A fallback is shown when the model is null, whereas a placeholder is shown while a load is
    // running.
    return (GlideRequest<TranscodeType>) super.fallback(resourceId);
  }

  /** @see RequestBuilder#error(Drawable) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  /** @see RequestBuilder#error(int) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    // The error drawable is shown when the load fails; error(RequestBuilder) below starts a second
    // request instead.
    return (GlideRequest<TranscodeType>) super.error(resourceId);
  }

  /** @see RequestOptions#theme(Resources.Theme) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> theme(@NonNull Resources.Theme theme) {
    // The theme is used when drawable resource ids set on this request are resolved.
    return (GlideRequest<TranscodeType>) super.theme(theme);
  }

  /** @see RequestOptions#skipMemoryCache(boolean) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    // true bypasses only the memory cache; the disk cache is governed separately by
    // diskCacheStrategy.
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  /** @see RequestOptions#override(int, int) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Pixel sizes that replace the target's own size, so override(100, 50) decodes for a 100x50
    // area whatever the view measures.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  /** @see RequestOptions#override(int) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> override(int size) {
    // Shorthand for a square size: override(64) matches override(64, 64).
    return (GlideRequest<TranscodeType>) super.override(size);
  }

  /** @see RequestOptions#signature(Key) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
    // The key becomes part of the cache key, so changing it makes the same model load again
    // instead of reusing old cache entries.
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  /** @see RequestOptions#set(Option, Object) */
  @NonNull
  @CheckResult
  @Override
  public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    // Y ties the value's type to its Option, so a Boolean option cannot be given a String.
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  /** @see RequestOptions#decode(Class) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  /** @see RequestOptions#encodeFormat(Bitmap.CompressFormat) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideRequest<TranscodeType>) super.encodeFormat(format);
  }

  /** @see RequestOptions#encodeQuality(int) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int value) {
    // Compression quality from 0 to 100, used together with encodeFormat when bitmaps are encoded.
    return (GlideRequest<TranscodeType>) super.encodeQuality(value);
  }

  /** @see RequestOptions#frame(long) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long value) {
    // The frame time for video models is given in microseconds, so the frame at 2 seconds is
    // frame(2_000_000).
    return (GlideRequest<TranscodeType>) super.frame(value);
  }

  /** @see RequestOptions#format(DecodeFormat) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
    // The requested bitmap config; for example, PREFER_RGB_565 uses 2 bytes per pixel instead of
    // the 4 of ARGB_8888.
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  /** @see RequestOptions#disallowHardwareConfig() */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    // Stops decoding into hardware bitmaps, which matters when the pixels must be read or drawn in
    // software afterwards.
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  /** @see RequestOptions#downsample(DownsampleStrategy) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  /** @see RequestOptions#timeout(int) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int value) {
    // Timeout in milliseconds for Glide's HTTP loading; lint flags negative values.
    return (GlideRequest<TranscodeType>) super.timeout(value);
  }

  /** @see RequestOptions#optionalCenterCrop() */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // The optional variants are skipped for resource types that have no matching transformation,
    // whereas the plain variants mark the transformation as required.
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  /** @see RequestOptions#centerCrop() */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    // Scales the image to fill the target and crops the overflow; fitCenter below scales it to fit
    // wholly inside instead.
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  /** @see RequestOptions#optionalFitCenter() */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  /** @see RequestOptions#fitCenter() */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  /** @see RequestOptions#optionalCenterInside() */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  /** @see RequestOptions#centerInside() */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> centerInside() {
    // Behaves like fitCenter but never enlarges an image that is already smaller than the target.
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  /** @see RequestOptions#optionalCircleCrop() */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  /** @see RequestOptions#circleCrop() */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    // Crops the image to a circle that fits inside the target's bounds.
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  /** @see RequestOptions#transform(Transformation) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    // Replaces any transformation set earlier; to stack several, pass them together to the varargs
    // overload below.
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /** @see RequestOptions#transform(Transformation[]) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformation) {
    // Applies the transformations in the order given, for example centerCrop first and then a
    // rounded-corner pass on the cropped result.
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /** @see RequestOptions#transforms(Transformation[]) */
  @CheckResult
  @Override
  @Deprecated
  @NonNull
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformation) {
    // Deprecated form of the varargs transform above, with the same effect.
    return (GlideRequest<TranscodeType>) super.transforms(transformation);
  }

  /** @see RequestOptions#optionalTransform(Transformation) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
  }

  /** @see RequestOptions#optionalTransform(Class, Transformation) */
  @NonNull
  @CheckResult
  @Override
  public <Y> GlideRequest<TranscodeType> optionalTransform(
      @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    // Applies the transformation only to resources of resourceClass and skips other types, unlike
    // transform(Class, Transformation) below, which requires a match.
    return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
  }

  /** @see RequestOptions#transform(Class, Transformation) */
  @NonNull
  @CheckResult
  @Override
  public <Y> GlideRequest<TranscodeType> transform(
      @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
  }

  /** @see RequestOptions#dontTransform() */
  @SuppressWarnings("checkstyle:RedundantModifier")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> dontTransform() {
    // Drops every transformation set earlier, including ones that came from default options.
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  /** @see RequestOptions#dontAnimate() */
  @SuppressWarnings("checkstyle:RedundantModifier")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> dontAnimate() {
    // Disables animation of GIF resources; transitions are set separately through transition().
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  /** @see RequestBuilder#apply(BaseRequestOptions) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> o) {
    // Merges o into this builder's settings, and any value set in o overrides the one already held
    // here.
    return (GlideRequest<TranscodeType>) super.apply(o);
  }

  /** @see RequestBuilder#transition(TransitionOptions) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
    // Sets the animation used when the resource is displayed; the type bound makes sure the
    // options accept this builder's resource type.
    return (GlideRequest<TranscodeType>) super.transition(options);
  }

  /** @see RequestBuilder#listener(RequestListener) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
    // Replaces every listener added so far with this one; passing null clears them all.
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  /** @see RequestBuilder#addListener(RequestListener) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> addListener(
      @Nullable RequestListener<TranscodeType> requestListener) {
    // Appends to the existing listeners instead of replacing them, so to keep both, call
    // listener() before addListener().
    return (GlideRequest<TranscodeType>) super.addListener(requestListener);
  }

  /** @see RequestBuilder#error(RequestBuilder) */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
    // This second request starts only when the primary load fails.
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  /** @see RequestBuilder#thumbnail(RequestBuilder) */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
    // The thumbnail request runs alongside the main one, and its result is shown until the main
    // result arrives.
    return (GlideRequest<TranscodeType>) super.thumbnail(builder);
  }

  /** @see RequestBuilder#thumbnail(RequestBuilder[]) */
  @SafeVarargs
  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings({"unchecked", "varargs"})
  public final GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType>... builders) {
    // Java allows @SafeVarargs on an instance method only when it cannot be overridden, which is
    // why this overload is final.
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  /** @see RequestBuilder#thumbnail(float) */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // Loads a scaled copy as a thumbnail, so 0.25 on a 400x300 target shows a 100x75 preview
    // first.
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  /** @see RequestBuilder#load(Object) */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    // The runtime type of the model decides which loader is used; a null model is accepted and
    // leads to the fallback or error drawable.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /** @see RequestBuilder#load(Bitmap) */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  /** @see RequestBuilder#load(Drawable) */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  /** @see RequestBuilder#load(String) */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    // The string may be a URL, a file path or a content URI, and the registered loaders decide how
    // it is read.
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  /** @see RequestBuilder#load(Uri) */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  /** @see RequestBuilder#load(File) */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  /** @see RequestBuilder#load(Integer) */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    // Takes a raw or drawable resource id; the annotations let lint catch int values of other
    // kinds.
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  /** @see RequestBuilder#load(URL) */
  @SuppressWarnings("deprecation")
  @Deprecated
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  /** @see RequestBuilder#load(byte[]) */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /** @see RequestBuilder#clone() */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> clone() {
    // The copy can be changed without touching this builder, and the cast holds because
    // Object.clone keeps the runtime class GlideRequest.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
