/*
 * Keeps one font name in step across a group of widgets edited together. addWidget attaches a
 * change callback to the new member. If the proxy has no name yet, it adopts the first non-empty
 * name found among members, then pushes its name to every member. setFontName writes the name into
 * each member whose name differs, unwrapping HasWidgetProperty wrappers, regenerates character
 * images where a member carries them, and notifies once if anything changed.
 */
package com.solvino.sunray.model.creation.proxy;

import android.text.TextUtils;

import androidx.databinding.Observable;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontImagesProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasWidgetProperty;
import com.solvino.sunray.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class HasFontNamePropertyProxy extends SunrayWidget implements WidgetProxy, HasFontNameProperty {

    private List<SunrayWidget> widgets;
    private String fontName;

    public HasFontNamePropertyProxy() {
        super();
        type = "HasFontNamePropertyProxy";
        widgets = new ArrayList<>();
    }

    @Override
    public void setFontName(String fontName) {
        this.fontName = fontName;

        // OR-ing the per-member results fires one notification if at least one member changed, and
        // none if all already matched.
        boolean result = false;
        for (SunrayWidget widget : widgets) {
            result |= setFontName(widget, this.fontName);
        }
        if (result) {
            notifyPropertyChanged(0);
        }
    }

    @Override
    public String getFontName() {
        reloadFontName();
        return fontName;
    }

    @Override
    public void addWidget(SunrayWidget widget) {
        // Duplicates are ignored, so the callback is never attached twice to the same widget.
        if (!widgets.contains(widget)) {
            widget.addOnPropertyChangedCallback(onPropertyChangedCallback);

            widgets.add(widget);

            // The name is read before it is pushed. Example: on an empty proxy, add A named F, so
            // fontName becomes F; then add B named G, and B is rewritten to F.
            reloadFontName();
            setFontName(fontName);
        }
    }

    @Override
    public void removeWidget(SunrayWidget widget) {
        if (widgets.contains(widget)) {
            widget.removeOnPropertyChangedCallback(onPropertyChangedCallback);

            widgets.remove(widget);
        }
    }

    @Override
    public void clearWidgets() {
        for (SunrayWidget widget : widgets) {
            widget.removeOnPropertyChangedCallback(onPropertyChangedCallback);
        }

        widgets.clear();
    }

    @Override
    public List<SunrayWidget> getWidgets() {
        // Returns the live list; adding or removing through it skips callback registration.
        return widgets;
    }

    /**
     * Returns null for null or unsupported widgets; wrappers are followed recursively.
     */
    private String getFontName(SunrayWidget widget) {
        if (widget == null) return null;

        if (widget instanceof HasFontNameProperty) {
            return ((HasFontNameProperty) widget).getFontName();
        } else if (widget instanceof HasWidgetProperty) {
            return getFontName(((HasWidgetProperty) widget).getWidget());
        }

        return null;
    }

    /**
     * Returns true only when a name actually changed; TextUtils.equals counts two nulls as equal.
     */
    private boolean setFontName(SunrayWidget widget, String fontName) {
        if (widget == null) return false;

        if (widget instanceof HasFontNameProperty) {
            if (!TextUtils.equals(fontName, ((HasFontNameProperty) widget).getFontName())) {
                ((HasFontNameProperty) widget).setFontName(fontName);

                generateFontImagesIfNeed(widget);

                return true;
            }
        } else if (widget instanceof HasWidgetProperty) {
            return setFontName(((HasWidgetProperty) widget).getWidget(), fontName);
        }

        return false;
    }

    /**
     * Renders the widget's default characters in its font colour and fontName, then stores the
     * i-th file path as the uri of the i-th existing image.
     */
    private void generateFontImagesIfNeed(final SunrayWidget widget) {
        if (widget instanceof HasFontImagesProperty) {
            HasFontImagesProperty hasFontImagesProperty = (HasFontImagesProperty) widget;
            List<Image> fontImages = hasFontImagesProperty.getImages();
            String color = ((HasFontColorProperty) widget).getFontColor();

            final List<String> results = ImageUtils.generateCharacterImages(SunrayApplication.getAppContext(),
                    color, fontName, hasFontImagesProperty.getDefaultCharacters());
            for (int i = 0; i < results.size(); i++) {
                String filePath = results.get(i);
                fontImages.get(i).setUri(filePath);
            }
        }
    }

    /**
     * Only fills an empty name, taking it from the first member in list order that has one.
     */
    private void reloadFontName(){
        if (TextUtils.isEmpty(fontName)) {
            for (SunrayWidget widget : widgets) {
                String fontName = getFontName(widget);
                if (!TextUtils.isEmpty(fontName)) {
                    this.fontName = fontName;
                    break;
                }
            }
        }
    }

    private OnPropertyChangedCallback onPropertyChangedCallback = new OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            // Re-applies the stored name when a member reports -9999; members that already match
            // are skipped, so no notification follows then.
            if (-9999 == propertyId) {
                setFontName(fontName);
            }
        }
    };
}
