/*
 * Manages the list of images held by a widget that has an image list. loadData runs a visitor over
 * the widget to choose the crop mask, the image size, the slot labels, a default image URI and
 * whether slots are round or square. It then restores or fills the widget's list and sends it to
 * the view. Tapping a slot stores its index, the picked image goes to the view's crop screen, and
 * setImage writes the returned URI into that stored slot. saveState and restoreState keep the
 * index and the list across recreation, and each widget property change sends the images to the
 * view again.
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
import com.solvino.sunray.model.creation.weather.WeatherConditionType;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

public class MultipleImagePickerPresenter extends ControlPresenter<MultipleImagePickerView> {
    /**
     * Scheme for the default-image URIs built from paths under the app's files directory.
     */
    private static final String FILE_SCHEME = "file";

    /**
     * Bundle keys shared by saveState and restoreState.
     */
    private static final String STATE_IMAGE_LIST = "state_image_list";
    private static final String STATE_SELECTED_IDX = "state_selected_idx";

    private String outputFolder;
    /**
     * The slot the next setImage writes to. handleSelectImageRequest sets it, and it is kept in
     * the saved state so a crop result that arrives after recreation still lands in the right
     * slot.
     */
    private int idxSelectImage;
    private SunrayCropActivity.MaskType maskType;
    private int imageWidth;
    private int imageHeight;
    /**
     * Number of slots, taken from the length of the label array that loadData picks.
     */
    private int listSize;
    private String[] listImageIdx;
    /**
     * URI string used to fill slots in initImageList. It is null for the digit widgets, so their
     * filler images carry no URI.
     */
    private String defaultImagePath;
    private boolean isCircleImage;
    /**
     * Side length handed to the crop screen; loadData sets it to 480.
     */
    private int cropSize;

    public MultipleImagePickerPresenter(Context context) {
        super(context);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        // Any property change on the widget, not only a change to its images, sends the whole
        // image list to the view again.
        super.onPropertyChanged(sender, propertyId);
        getView().updateImageList(((HasImagesProperty) getWidget()).getImages());
    }

    /**
     * Must run before the other methods because it sets the fields they read. The visitor has to
     * run first, since listSize and prepareImageList depend on the listImageIdx it assigns.
     */
    public void loadData(Bundle savedState) {
        cropSize = 480;
        // Cropped files go into the app's private files directory; the path ends with a separator.
        outputFolder = getContext().getFilesDir().getAbsolutePath() + File.separator;
        ((CustomizableImageControl) getWidget()).accept(new CustomizableImageVisitor() {
            @Override
            public void visit(ClockDigitWidget clockDigitWidget) {
                maskType = SunrayCropActivity.MaskType.CLOCK_DIGIT;
                imageWidth = 85;
                imageHeight = 125;
                listImageIdx = getContext().getResources().getStringArray(R.array.clock_digit_image_idx);
                defaultImagePath = null;
                isCircleImage = false;
            }

            @Override
            public void visit(BackgroundWidget backgroundWidget) {

            }

            @Override
            public void visit(DistanceBackgroundWidget distanceBackgroundWidget) {
                maskType = SunrayCropActivity.MaskType.FULL;
                imageWidth = 480;
                imageHeight = 480;
                listImageIdx = getContext().getResources().getStringArray(R.array.distance_image_idx);
                // Turns the absolute preset path into a file-scheme URI string for the shared
                // default background.
                Uri.Builder fileUriBuilder = new Uri.Builder();
                final String default_path = SunrayApplication.getAppContext().getFilesDir() +
                        "/preset/common/img_default_bg.png";
                defaultImagePath = fileUriBuilder.scheme(FILE_SCHEME)
                        .path(default_path).build().toString();
                isCircleImage = true;
            }

            @Override
            public void visit(DistanceWidget distanceWidget) {
                // Center-square crop at 186 by 186, with a distance-specific default image.
                maskType = SunrayCropActivity.MaskType.CENTER_SQUARE;
                imageWidth = 186;
                imageHeight = 186;
                listImageIdx = getContext().getResources().getStringArray(R.array.distance_image_idx);
                Uri.Builder fileUriBuilder = new Uri.Builder();
                final String default_path = SunrayApplication.getAppContext().getFilesDir() +
                        "/preset/compass/distance/img_default_distance.png";
                defaultImagePath = fileUriBuilder.scheme(FILE_SCHEME)
                        .path(default_path).build().toString();
                isCircleImage = false;
            }

            @Override
            public void visit(HourlyBackgroundWidget hourlyBackgroundWidget) {
                maskType = SunrayCropActivity.MaskType.FULL;
                imageWidth = 480;
                imageHeight = 480;
                listImageIdx = getContext().getResources().getStringArray(R.array.hourly_image_idx);
                Uri.Builder fileUriBuilder = new Uri.Builder();
                final String default_path = SunrayApplication.getAppContext().getFilesDir() +
                        "/preset/common/img_default_bg.png";
                defaultImagePath = fileUriBuilder.scheme(FILE_SCHEME)
                        .path(default_path).build().toString();
                isCircleImage = true;
            }

            @Override
            public void visit(SpeedDigitWidget speedDigitWidget) {
                maskType = SunrayCropActivity.MaskType.SPEED_DIGIT;
                imageWidth = 85;
                imageHeight = 125;
                listImageIdx = getContext().getResources().getStringArray(R.array.digit_image_idx);
                defaultImagePath = null;
                isCircleImage = false;
            }

            @Override
            public void visit(CenterImageWidget centerImageWidget) {

            }

            @Override
            public void visit(MyPositionWidget myPositionWidget) {

            }

            @Override
            public void visit(WeatherBackgroundWidget weatherBackgroundWidget) {
                maskType = SunrayCropActivity.MaskType.FULL;
                imageWidth = 480;
                imageHeight = 480;
                listImageIdx = getContext().getResources().getStringArray(R.array.weather_image_idx);
                Uri.Builder fileUriBuilder = new Uri.Builder();
                final String default_path = SunrayApplication.getAppContext().getFilesDir() +
                        "/preset/common/img_default_bg.png";
                defaultImagePath = fileUriBuilder.scheme(FILE_SCHEME)
                        .path(default_path).build().toString();
                isCircleImage = true;
            }

            @Override
            public void visit(WeatherConditionWidget weatherConditionWidget) {

                if(weatherConditionWidget.getImages()==null||
                        weatherConditionWidget.getImages().size() == 0){
                    List<Image> images = new ArrayList<>();
                    for(WeatherConditionType type: WeatherConditionType.values()){
                        images.add(new Image(String.format("file://%s/type%s/%s",
                                weatherConditionWidget.getRootPath(),
                                weatherConditionWidget.getWeatherIconType(),
                                String.format("img_%s.png", type.toString())),
                                null, weatherConditionWidget.getWeatherIconWidth(),
                                weatherConditionWidget.getWeatherIconHeight()));
                    }
                    weatherConditionWidget.setImages(images);
                }

                maskType = SunrayCropActivity.MaskType.CENTER_SQUARE;
                imageWidth = 180;
                imageHeight = 180;
                listImageIdx = getContext().getResources().getStringArray(R.array.weather_image_idx);
                defaultImagePath = null;
                isCircleImage = false;
            }
        });

        // The label resource decides how many images the widget holds.
        listSize = listImageIdx.length;
        // Labels and slot shape go to the view before any images are pushed.
        getView().prepareImageList(listImageIdx, isCircleImage);

        // A saved bundle takes priority over defaults. Without one, initImageList only changes the
        // list when the widget has fewer than listSize images.
        if (savedState != null) {
            restoreState(savedState);
        } else {
            initImageList();
        }
        updateImageList();
    }

    /**
     * Remembers the tapped slot so that setImage, which runs once the crop result comes back,
     * knows where to write.
     */
    public void handleSelectImageRequest(int idx) {
        idxSelectImage = idx;
        getView().showImageSelectView();
    }

    /**
     * Stores the crop result's URI as the image of the remembered slot, at the size chosen in
     * loadData. A null list becomes listImageIdx.length nulls; copying Arrays.asList into an
     * ArrayList makes that list able to grow for the padding below.
     */
    public void setImage(Intent data) {
        final Image newImage = new Image(
                data.getData().toString(),
                null,
                imageWidth,
                imageHeight);

        List<Image> images = ((HasImagesProperty) getWidget()).getImages();
        if (images == null) {
            images = new ArrayList<>(Arrays.asList(new Image[listImageIdx.length]));
        }
        // Pads with nulls up to the selected index so set does not go out of range. With 3 images
        // and idxSelectImage 5, nulls go into slots 3, 4 and 5, and slot 5 is then replaced.
        for (int i = images.size(); i <= idxSelectImage; ++i) {
            images.add(i, null);
        }
        images.set(idxSelectImage, newImage);
        ((HasImagesProperty) getWidget()).setImages(images);
    }

    /**
     * Only passes the picked image on, together with the mask, crop side and output folder set up
     * in loadData.
     */
    public void manipulateSelectedImage(Uri uriImage) {
        getView().showCropActivity(uriImage, maskType, cropSize, outputFolder);
    }

    /**
     * A missing index key keeps the current idxSelectImage. A missing or null image list leaves
     * the widget's list untouched.
     */
    public void restoreState(Bundle savedState) {
        if(savedState != null) {
            idxSelectImage = savedState.getInt(STATE_SELECTED_IDX, idxSelectImage);
            Parcelable parcels = savedState.getParcelable(STATE_IMAGE_LIST);
            if (parcels != null) {
                List<Image> images = Parcels.unwrap(parcels);
                if (images != null) {
                    ((HasImagesProperty) getWidget()).setImages(images);
                }
            }
        }
    }

    public void saveState(Bundle state) {
        // The list is wrapped with Parceler so that restoreState can unwrap it back into Image
        // objects.
        state.putParcelable(STATE_IMAGE_LIST, Parcels.wrap(((HasImagesProperty) getWidget()).getImages()));
        state.putInt(STATE_SELECTED_IDX, idxSelectImage);
    }

    /**
     * Leaves the widget alone if it already holds at least listSize images. Otherwise the list is
     * replaced by listSize new images that all use the first existing image's URI when it has one,
     * or defaultImagePath when it does not. For example, listSize 10 and a single image with URI u
     * gives ten images with URI u; any other existing images are dropped.
     */
    private void initImageList() {
        List<Image> initImages = ((HasImagesProperty) getWidget()).getImages();
        if (initImages != null && initImages.size() >= listSize) {
            return;
        }

        String defaultImageUri = defaultImagePath;
        if (initImages != null && initImages.size() != 0 && initImages.get(0) != null && initImages.get(0).getUri() != null) {
            defaultImageUri = initImages.get(0).getUri();
        }

        List<Image> newImages = new ArrayList<>();
        for (int i = 0; i < listSize; ++i) {
            newImages.add(new Image(defaultImageUri, null, imageWidth, imageHeight));
        }
        ((HasImagesProperty) getWidget()).setImages(newImages);
    }

    /**
     * This method never sends a null or empty list to the view.
     */
    private void updateImageList() {
        List<Image> images = ((HasImagesProperty) getWidget()).getImages();
        if(images == null || images.isEmpty()){
            return;
        }
        getView().updateImageList(images);
    }
}
