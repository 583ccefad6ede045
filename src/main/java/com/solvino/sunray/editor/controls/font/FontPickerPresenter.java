/*
 * Backs the font picker by reading the font name array once and turning each name into a Typeface
 * loaded from app assets. It keeps the view's highlight in step with the bound widget's font name.
 * Taps come back as names through changeFont, which writes to the widget only if it has a font
 * name property. When onPropertyChanged runs, it reads that name and passes it to selectFont on
 * the view.
 */
package com.solvino.sunray.editor.controls.font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.databinding.Observable;

import com.solvino.sunray.Config;
import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;

import java.util.ArrayList;

import timber.log.Timber;

public class FontPickerPresenter extends ControlPresenter<FontPickerView> {

    /**
     * Kept in the same order as the Typeface list given to showFonts, so indexes in both agree.
     */
    private String[] fontNameList;

    public FontPickerPresenter(Context context) {
        super(context);
        fontNameList = context.getResources().getStringArray(R.array.font_name_list);
    }


    public String[] getFontNameList() {
        return fontNameList;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);

        SunrayWidget widget = getWidget();

        // A widget without a font name property, or with a null name, leaves the current highlight
        // as it is.
        if (!(widget instanceof HasFontNameProperty)) {
            return;
        }

        String fontName = ((HasFontNameProperty) widget).getFontName();
        if (fontName == null) {
            return;
        }
        setSelectedFont(fontName);
    }

    public void changeFont(String font) {
        SunrayWidget widget = getWidget();
        if (widget instanceof HasFontNameProperty) {
            ((HasFontNameProperty) widget).setFontName(font);
        }
    }

    private void setSelectedFont(String fontName) {
        getView().selectFont(fontName);
    }

    public void loadFonts() {
        ArrayList<Typeface> fonts = new ArrayList<>(fontNameList.length);
        // Adds one Typeface per name, in array order, so the list is exactly as long as the array.
        for (String fontName : fontNameList) {
            fonts.add(getTypeFaceFromFontName(fontName));
        }

        getView().showFonts(fonts);
    }

    private Typeface getTypeFaceFromFontName(String fontName) {
        try {
            return Typeface.createFromAsset(getContext().getAssets(), Config.Font.INSTANCE.getFontAssetPath(fontName));
        } catch (RuntimeException e) {
            Timber.e(e);
            return Typeface.createFromAsset(getContext().getAssets(), Config.Font.INSTANCE.getFontAssetPath("BebasNeueRegular"));
        }
    }
}
