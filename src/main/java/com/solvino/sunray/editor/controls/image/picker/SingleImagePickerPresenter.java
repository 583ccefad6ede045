/*
 * Drives a single-image picker control for the widget being edited. loadData asks the widget,
 * through a visitor, which crop mask, default preset image, target size and view title apply, then
 * fills the widget's image list from saved state or with the default image. The mask, default path
 * and size fields are shared state that every later step reads, so loadData has to run before
 * restoreState, setImage or manipulateSelectedImage give meaningful results. A chosen image goes
 * to the crop screen through the view, and the URI in the returned Intent replaces the first image
 * in the list. saveState and restoreState carry the list across recreation with Parceler, and each
 * property change refreshes the thumbnail from the first image.
 */
package com.solvino.sunray.editor.controls.image.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.DistanceBackgroundWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.MyPositionWidget;
import com.solvino.sunray.model.creation.property.HasImagesProperty;
import com.solvino.sunray.model.creation.speed.CenterImageWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class SingleImagePickerPresenter extends ControlPresenter<SingleImagePickerView> {
    /**
     * URI scheme used to turn absolute preset paths under the app's files directory into URI
     * strings, the form that Image and Uri.parse consume.
     */
    private static final String FILE_SCHEME = "file";

    /**
     * Bundle key shared by saveState and restoreState for the Parceler-wrapped image list.
     */
    private static final String STATE_SINGLE_IMAGE = "state_single_image";

    /**
     * File URI string of the preset image for the current widget type; it stays null for types
     * whose visit sets nothing, and then no default image is ever added.
     */
    private String defaultImagePath;
    /**
     * Pixel size recorded on every Image this presenter creates, default or picked. loadData sets
     * it per widget type: 480 for backgrounds, 192 for the speed centre, 186 for position and
     * distance. It stays 0 if loadData never sets it.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Crop shape handed to the crop screen; null until loadData sets it, and still null for types
     * whose visit is empty.
     */
    private SunrayCropActivity.MaskType maskType;

    public SingleImagePickerPresenter(Context context) {
        super(context);
    }

    /**
     * Any property change on the observed widget refreshes the thumbnail, after the base class has
     * handled the change.
     */
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);
        updateThumbnail();
    }

    /**
     * Only asks the view to open its image chooser; no widget state changes here.
     */
    public void handleSelectImageRequest() {
        getView().showImageSelectView();
    }

    /**
     * The widget must be both a CustomizableImageControl and a HasImagesProperty, since both casts
     * are unchecked.
     */
    public void loadData(Bundle savedInstanceState) {
        // Defines the default image path and prepare the related view UI
        ((CustomizableImageControl) getWidget()).accept(new CustomizableImageVisitor() {
            @Override
            public void visit(BackgroundWidget backgroundWidget) {
                // Example: for a background widget, a fresh start gives the widget one Image with
                // this file URI, width 480 and height 480, and the crop screen later gets the FULL
                // mask.
                maskType = SunrayCropActivity.MaskType.FULL;
                defaultImagePath = new Uri.Builder().scheme(FILE_SCHEME).path(
                        SunrayApplication.getAppContext().getFilesDir() + "/preset/common/img_default_bg.png").build()
                        .toString();
                imageWidth = 480;
                imageHeight = 480;
                getView().prepareSingleImageView(true,
                        getContext().getResources().getString(
                                R.string.title_background_image_picker));
            }

            @Override
            public void visit(CenterImageWidget centerImageWidget) {
                maskType = SunrayCropActivity.MaskType.CENTER_ROUND;
                defaultImagePath = new Uri.Builder().scheme(FILE_SCHEME).path(
                        SunrayApplication.getAppContext().getFilesDir()
                                + "/preset/speed/center/img_speed_center_default_image.png").build().toString();
                imageWidth = 192;
                imageHeight = 192;
                getView().prepareSingleImageView(true,
                        getContext().getResources().getString(
                                R.string.title_center_image_image_picker));
            }

            // Nothing is set here, so the default path, size and mask stay as they were (null or 0
            // on a new presenter), and a fresh start leaves the image list empty.
            @Override
            public void visit(SpeedDigitWidget speedDigitWidget) {

            }

            @Override
            public void visit(ClockDigitWidget clockDigitWidget) {

            }

            @Override
            public void visit(MyPositionWidget myPositionWidget) {
                maskType = SunrayCropActivity.MaskType.CENTER_ROUND;
                defaultImagePath = new Uri.Builder().scheme(FILE_SCHEME).path(
                        SunrayApplication.getAppContext().getFilesDir()
                                + "/preset/compass/position/img_me.png").build().toString
                        ();
                imageWidth = 186;
                imageHeight = 186;
                getView().prepareSingleImageView(true,
                        getContext().getResources().getString(
                               R.string.title_my_position_image));
            }

            @Override
            public void visit(DistanceWidget distanceWidget) {
                maskType = SunrayCropActivity.MaskType.CENTER_SQUARE;
                defaultImagePath = new Uri.Builder().scheme(FILE_SCHEME).path(
                        SunrayApplication.getAppContext().getFilesDir()
                                + "/preset/compass/distance/img_default_distance.png").build
                        ().toString();
                imageWidth = 186;
                imageHeight = 186;
                // False here, unlike the other branches that prepare the view; the view receives
                // it as isEditTextVisible, and the title is the plain center string.
                getView().prepareSingleImageView(false,
                        getContext().getResources().getString(
                                R.string.center));
            }

            @Override
            public void visit(DistanceBackgroundWidget distanceBackgroundWidget) {
                maskType = SunrayCropActivity.MaskType.FULL;
                defaultImagePath = new Uri.Builder().scheme(FILE_SCHEME).path(
                        SunrayApplication.getAppContext().getFilesDir() + "/preset/common/img_default_bg.png").build()
                        .toString();
                imageWidth = 480;
                imageHeight = 480;
                getView().prepareSingleImageView(true,
                        getContext().getResources().getString(
                                R.string.title_background_image_picker));
            }

            @Override
            public void visit(HourlyBackgroundWidget hourlyBackgroundWidget) {
                maskType = SunrayCropActivity.MaskType.FULL;
                defaultImagePath = new Uri.Builder().scheme(FILE_SCHEME).path(
                        SunrayApplication.getAppContext().getFilesDir() + "/preset/common/img_default_bg.png").build()
                        .toString();
                imageWidth = 480;
                imageHeight = 480;
                getView().prepareSingleImageView(true,
                        getContext().getResources().getString(
                                R.string.title_background_image_picker));
            }

            @Override
            public void visit(WeatherBackgroundWidget weatherBackgroundWidget) {
                maskType = SunrayCropActivity.MaskType.FULL;
                defaultImagePath = new Uri.Builder().scheme(FILE_SCHEME).path(
                        SunrayApplication.getAppContext().getFilesDir() + "/preset/common/img_default_bg.png").build()
                        .toString();
                imageWidth = 480;
                imageHeight = 480;

                getView().prepareSingleImageView(true,
                        getContext().getResources().getString(
                                R.string.title_background_image_picker));
            }

            @Override
            public void visit(WeatherConditionWidget weatherConditionWidget) {

            }
        });

        // Restore saved images, or start with the default image
        if (savedInstanceState != null) {
            // restoreState runs after the visitor so that its default-image fallback can use the
            // path and size just set.
            restoreState(savedInstanceState);
        } else {
            List<Image> images = new ArrayList<>();
            // A null or empty default path, as left by the empty visits, yields an empty list
            // instead of an Image with no URI.
            if (defaultImagePath != null && !defaultImagePath.isEmpty())
                images.add(new Image(defaultImagePath, null, imageWidth, imageHeight));
            ((HasImagesProperty) getWidget()).setImages(images);
        }
    }

    /**
     * Builds an Image from the URI in the returned Intent, using the size for this widget type. It
     * goes into slot 0, replacing the current first image or filling an empty list; later images
     * are kept. The list is then set back on the widget.
     */
    public void setImage(Intent data) {
        Image image = new Image(data.getData().toString(), null, imageWidth, imageHeight);
        List<Image> images = ((HasImagesProperty) getWidget()).getImages();
        if (images.isEmpty()) {
            images.add(image);
        } else {
            images.set(0, image);
        }
        ((HasImagesProperty) getWidget()).setImages(images);

    }

    /**
     * Opens the crop screen on the chosen image with this widget type's mask, a maximum size of
     * 480 for every type, and the app's files directory, with a trailing separator, as the output
     * location.
     */
    public void manipulateSelectedImage(Uri uriImage) {
        getView().showCropActivity(uriImage, maskType, 480,
                getContext().getFilesDir().getAbsolutePath() + File.separator);
    }

    /**
     * With no saved entry, the widget gets an empty list. The default image is used only when the
     * saved list is null or empty, or its first entry is null.
     */
    public void restoreState(Bundle savedInstanceState) {
        // Cases: no saved entry gives an empty list; a saved [null, b] becomes [default, b]; a
        // saved empty list or a null unwrap becomes [default]; a list whose first entry is set is
        // used as it is.
        Parcelable parcelables = savedInstanceState.getParcelable(STATE_SINGLE_IMAGE);
        List<Image> images = new ArrayList<>();
        if (parcelables != null) {
            images = Parcels.unwrap(parcelables);
            if(images == null || images.isEmpty() || images.get(0) == null) {
                if (images == null)
                    images = new ArrayList<>();
                if (defaultImagePath != null && !defaultImagePath.isEmpty()) {
                    Image defaultImage = new Image(defaultImagePath, null
                            ,imageWidth
                            , imageHeight);
                    if (images.isEmpty())
                        images.add(defaultImage);
                    else
                        images.set(0, defaultImage);
                }
            }
        }

        ((HasImagesProperty) getWidget()).setImages(images);
        // Restored lists reach the view at once, without waiting for a property change.
        updateThumbnail();
    }

    /**
     * Saves the widget's current list as it is, an empty one included, under the key restoreState
     * reads.
     */
    public void saveState(Bundle outState) {
        List<Image> images = ((HasImagesProperty) getWidget()).getImages();
        outState.putParcelable(STATE_SINGLE_IMAGE, Parcels.wrap(images));
    }

    /**
     * Uses only the first image; for a null or empty list, or a null first entry, nothing is sent
     * to the view and the previous thumbnail stays.
     */
    private void updateThumbnail() {
        List<Image> images = ((HasImagesProperty) getWidget()).getImages();
        if (images != null && ! images.isEmpty() && images.get(0) != null) {
            getView().updateThumbnail(Uri.parse(images.get(0).getUri()));
        }
    }
}
