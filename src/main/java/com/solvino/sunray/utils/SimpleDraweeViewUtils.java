/*
 * Supplies Fresco settings and controllers for SimpleDraweeView images. Rounding parameters and a
 * placeholder drawable are built once from the application context and cached in static fields.
 * The controller overloads narrow a string, a Uri or explicit sizes down to one ImageRequest bound
 * to the view.
 */
package com.solvino.sunray.utils;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;

public class SimpleDraweeViewUtils {

    /**
     * After the first call every caller shares this one instance, so a change made to it reaches
     * all views that use it.
     */
    private static RoundingParams roundingParams;
    private static ColorDrawable placeHolderDrawable;

    /**
     * The corners value counts only on the first call; later calls return the cached params
     * whatever radius is passed, and setRoundAsCircle draws the image as a circle in any case.
     */
    public static RoundingParams getDraweeRoundingParams(float corners) {
        if (roundingParams == null) {
            roundingParams = RoundingParams.fromCornersRadius(corners);
            roundingParams.setBorder(ContextCompat.getColor(SunrayApplication.getAppContext(), android.R.color.transparent), 1f);
            roundingParams.setRoundAsCircle(true);
        }
        return roundingParams;
    }

    public static ColorDrawable getPlaceHolderDrawable() {
        if (placeHolderDrawable == null) {
            placeHolderDrawable = new ColorDrawable(ContextCompat.getColor(SunrayApplication.getAppContext(), R.color.creation_group_user_place_holder_color));
        }
        return placeHolderDrawable;
    }

    public static DraweeController getDraweeController(SimpleDraweeView simpleDraweeView, String stringUri) {
        // A null or empty string becomes an empty Uri instead of being parsed.
        return getDraweeController(simpleDraweeView, Uri.parse((TextUtils.isEmpty(stringUri) ? "" : stringUri)));
    }

    public static DraweeController getDraweeController(SimpleDraweeView simpleDraweeView, Uri uri) {
        // The view must already have layout params, since their width and height are read
        // directly.
        ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
        // The sizes come from the layout params, so MATCH_PARENT (-1) or WRAP_CONTENT (-2) are
        // passed on, and then no resize is asked for.
        return getDraweeController(simpleDraweeView, uri, params.width, params.height);
    }

    public static DraweeController getDraweeController(SimpleDraweeView simpleDraweeView, Uri uri, int width, int height) {
        // A null Uri is replaced by an empty one, so the builder always gets a source.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri != null ? uri : Uri.parse(""))
                .setResizeOptions(ResizeOptions.forDimensions(width, height))
                .build();
        return getDraweeController(simpleDraweeView, request);
    }

    private static DraweeController getDraweeController(SimpleDraweeView simpleDraweeView, ImageRequest request) {
        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // for each request.
        return Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(request)
                .build();
    }
}
