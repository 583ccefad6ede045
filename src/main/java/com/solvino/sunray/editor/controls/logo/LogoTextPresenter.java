/*
 * Moves the logo's text and visibility between the edited widget and the view, turning the
 * widget's boolean visibility into View.VISIBLE or View.GONE and back.
 */
package com.solvino.sunray.editor.controls.logo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasTextProperty;

public class LogoTextPresenter extends ControlPresenter<LogoTextView> {
    private String logoText;

    /**
     * True until the first property-change notification, which reloads text and visibility into
     * the view once; later notifications do nothing here.
     */
    private boolean firstLoad = true;

    public LogoTextPresenter(Context context) {
        super(context);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);
        if(firstLoad) {
            loadLogoText();
            loadLogoVisibility();
            firstLoad = false;
        }
    }

    public void loadLogoVisibility() {
        SunrayWidget creation = getWidget();
        if(creation instanceof HasGeneralProperty) {
            getView().setLogoTextVisibility(
                    ((HasGeneralProperty)creation).isVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only VISIBLE counts as shown, so GONE and INVISIBLE both store false. The widget must
     * implement HasGeneralProperty, since this cast is unchecked.
     */
    public void setLogoVisibility(int visibility) {
        ((HasGeneralProperty)getWidget()).setVisible(visibility == View.VISIBLE);
    }

    /**
     * Widgets without HasTextProperty are skipped; empty or null text is cached but not sent to
     * the view.
     */
    public void loadLogoText() {
        SunrayWidget creation = getWidget();
        if(creation instanceof HasTextProperty) {
            logoText = ((HasTextProperty)creation).getText();
            if(!TextUtils.isEmpty(logoText)) {
                getView().setLogoText(logoText);
            }
        }

    }

    /**
     * Writes whatever the input holds, an empty string included, straight to the widget.
     */
    public  void loadLogoText(String logo) {
        SunrayWidget creation = getWidget();
        ((HasTextProperty)creation).setText(logo);
    }

}
